package com.dorlera.schoolmanagement.teacher.query;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class PdScratchTest {
    @Rule public final ServiceRule service = new ServiceRule();
    static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) { try { java.lang.reflect.Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { c = c.getSuperclass(); } }
        return null;
    }
    @Test
    public void paging() throws Exception {
        AppHost host = new AppHost();
        for (int n = 1; n <= 11; n++) {
            com.google.gson.JsonObject q = ServiceRule.store().get("parentQueries", "ParentQueryId", "902").deepCopy();
            q.addProperty("ParentQueryId", String.valueOf(910 + n)); q.addProperty("id", String.valueOf(910 + n));
            q.addProperty("Token", "PQ" + (910 + n)); q.addProperty("AddedOn", String.format("2024-05-%02d 10:00:00", n));
            ServiceRule.store().add("parentQueries", "ParentQueryId", q);
        }
        QuerySteps.openQueries(host);
        Fragment f = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = (RecyclerView) host.find("recyclerViewStudent");
        android.support.v7.widget.LinearLayoutManager lm = (android.support.v7.widget.LinearLayoutManager) list.getLayoutManager();
        AppPreferences p = new AppPreferences(host.app());
        System.out.println("PD2 count=" + list.getAdapter().getItemCount() + " children=" + lm.getChildCount() + " first=" + lm.findFirstVisibleItemPosition() + " h=" + list.getHeight() + " flag=" + p.getBoolean("ParentQueryPending") + " page=" + p.getPageIndex("ParentQueryPending") + " canLoad=" + field(f, "canLoad") + " same lm=" + (lm == field(f, "parentLayoutManager")));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() { public void onScrolled(RecyclerView r, int dx, int dy) { System.out.println("PDS dy=" + dy); } });
        java.lang.reflect.Field vf = schoolservice.SchoolService.class.getDeclaredField("verbose"); vf.setAccessible(true); vf.set(ServiceRule.service(), true);
        list.scrollBy(0, 10000);
        System.out.println("PD3 children=" + lm.getChildCount() + " first=" + lm.findFirstVisibleItemPosition() + " pageSize=" + field(f, "pageSize") + " pageNumber=" + field(f, "pageNumber") + " pageCount=" + field(f, "pageCount") + " canLoad=" + field(f, "canLoad") + " progress=" + ((android.view.View) field(f, "progressLayout")).getVisibility() + " refreshing=" + ((android.support.v4.widget.SwipeRefreshLayout) field(f, "teacherSwipeLayout")).isRefreshing());
        host.settle(0);
        System.out.println("PD3b page=" + p.getPageIndex("ParentQueryPending") + " db=" + new com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper(host.app()).getParentQueries("Pending", "").size() + " flag=" + p.getBoolean("ParentQueryPending"));
        host.waitSeconds(3);
        System.out.println("PD5 db=" + new com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper(host.app()).getParentQueries("Pending", "").size() + " year=" + new com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper(host.app()).getCurrentYearId() + " isResumed=" + field(f, "isResumed") + " canLoad=" + field(f, "canLoad"));
        com.dorlera.schoolmanagement.teacher.common.NetworkHelper nh = new com.dorlera.schoolmanagement.teacher.common.NetworkHelper(host.app());
        String r = nh.postData(com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.parentQueryService, String.format(com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.parentQueryParams, p.getSchoolId(), p.getTeacherId(), 2, "Pending", p.getDeviceId(), nh.encode(p.getAccessToken())));
        System.out.println("PD6 " + r.substring(0, Math.min(600, r.length())));
        System.out.println("PD4 count=" + list.getAdapter().getItemCount() + " page=" + p.getPageIndex("ParentQueryPending"));
        host.close();
    }
}
