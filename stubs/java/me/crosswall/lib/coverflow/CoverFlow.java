// Stand-in for CoverFlow's CoverFlow and CoverFlow.Builder (me.crosswall.lib:coverflow, not
// served): gives a ViewPager a page margin and a transformer that shrinks the pages beside the
// current one by `scale` and moves them `spaceSize` pixels towards it.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {
    private final float scale;
    private final float spaceSize;

    private CoverFlow(Builder builder) {
        this.scale = builder.scale;
        this.spaceSize = builder.spaceSize;
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    void transform(View page, float position) {
        // position is 0 for the current page, -1/+1 for the ones beside it
        float offset = Math.min(1f, Math.abs(position));
        float pageScale = 1f - scale * offset;
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
        page.setTranslationX(-Math.signum(position) * spaceSize * offset);
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            if (viewPager == null) {
                throw new IllegalStateException("CoverFlow needs a ViewPager: call with() first");
            }
            return new CoverFlow(this);
        }
    }
}
