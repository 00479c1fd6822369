package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

/**
 * Binds the parent's view fields and click listeners each time a content view is set.
 */
public final class ParentQueryReplyActivity_
    extends ParentQueryReplyActivity
    implements i.a.a.a.a_2, i.a.a.a.b_2
{

    private final i.a.a.a.c_2 onViewChangedNotifier_ = new i.a.a.a.c_2();

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onViewChangedNotifier_ is swapped in around init_ and super.onCreate, then the previous
        // value is restored. Keep this order so the setContentView call inside onCreate binds
        // views.
        i.a.a.a.c_2 previousNotifier = i.a.a.a.c_2.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        i.a.a.a.c_2.a(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload triggers the binding, so the view fields stay null until
        // then.
        onViewChangedNotifier_.a((i.a.a.a.a_2) this);
    }

    private void init_(Bundle savedInstanceState) {
        i.a.a.a.c_2.a((i.a.a.a.b_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((i.a.a.a.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((i.a.a.a.a_2) this);
    }

    /**
     * A missing id leaves its field null. Listeners are attached only to views that were found.
     */
    @Override
    public void a(i.a.a.a.a_2 hasViews) {
        attachmentGrid = ((GridView) hasViews.a(R.id.gridViewAttachment));
        titleView = ((TextView) hasViews.a(R.id.textViewTitle));
        titleLabel = ((TextView) hasViews.a(R.id.textViewTTitle));
        descriptionLabel = ((TextView) hasViews.a(R.id.textViewDescriptionTitle));
        titleInput = ((EditText) hasViews.a(R.id.editTextTTitle));
        descriptionInput = ((EditText) hasViews.a(R.id.editTextDescription));
        buttonsLayout = ((LinearLayout) hasViews.a(R.id.layoutButtons));
        attachmentButton = ((Button) hasViews.a(R.id.buttonAttachment));
        sendButton = ((Button) hasViews.a(R.id.buttonSend));
        saveButton = ((CircularProgressButton) hasViews.a(R.id.circularProgressButtonSave));
        loadingImage = ((ImageView) hasViews.a(R.id.imagevew));
        backButton = ((ImageView) hasViews.a(R.id.imageViewBack));
        noConnectionView = ((TextView) hasViews.a(R.id.textViewNoConnection));
        if (backButton!= null) {
            backButton.setOnClickListener(new ParentQueryReplyClickListener(this));
        }
        if (attachmentButton!= null) {
            attachmentButton.setOnClickListener(new ParentQueryReplyClickListener2(this));
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new ParentQueryReplyClickListener3(this));
        }
        if (loadingImage!= null) {
            loadingImage.setOnClickListener(new ParentQueryReplyClickListener4(this));
        }
    }

}
