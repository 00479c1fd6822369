/*
 * Adds view binding to MainActivity through AndroidAnnotations' OnViewChangedNotifier. During
 * onCreate its own notifier is installed and this object registers as a listener, and the previous
 * notifier is restored once MainActivity.onCreate returns. Each setContentView overload calls the
 * superclass and then notifies the helper, which calls onViewChanged to look up every view by id
 * and store it in MainActivity's fields. The fields are therefore usable only after setContentView
 * has run, which MainActivity.onCreate does first.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Gives the notifier access to findViewById through HasViews, so onViewChanged can look views
     * up on this activity.
     */
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * init_ must run before super.onCreate so the listener is registered when setContentView fires
     * inside it. Restoring previousNotifier afterwards keeps the swap limited to this call.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        this.viewHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Runs on every setContentView, rebinding all fields and attaching new click listeners to the
     * avatars. A view id missing from the current layout leaves its field null, and only the two
     * avatars are checked for null before use.
     */
    public void onViewChanged(HasViews hasViews)
    {
        this.drawerList = ((RecyclerView)hasViews.internalFindViewById(R.id.drawerList));
        this.optionCard = ((CardView)hasViews.internalFindViewById(R.id.cardView));
        this.optionCard1 = ((CardView)hasViews.internalFindViewById(R.id.cardView1));
        this.optionCard2 = ((CardView)hasViews.internalFindViewById(R.id.cardView2));
        this.optionCard3 = ((CardView)hasViews.internalFindViewById(R.id.cardView3));
        this.optionCard4 = ((CardView)hasViews.internalFindViewById(R.id.cardView4));
        this.studentList = ((RecyclerView)hasViews.internalFindViewById(R.id.recyclerViewStudents));
        this.coverImage = ((ImageView)hasViews.internalFindViewById(R.id.imageViewCover));
        this.profileImage = ((ImageView)hasViews.internalFindViewById(R.id.imageViewProfile));
        this.menuImage = ((ImageView)hasViews.internalFindViewById(R.id.imageViewMenu));
        this.studentAvatar1 = ((CircleImageView)hasViews.internalFindViewById(R.id.imageViewStudentSelection1));
        this.studentAvatar = ((CircleImageView)hasViews.internalFindViewById(R.id.imageViewStudentSelection));
        this.pageTitle = ((TextView)hasViews.internalFindViewById(R.id.textViewPageTitle));
        this.noConnectionText = ((TextView)hasViews.internalFindViewById(R.id.textViewNoConnection));
        if (this.studentAvatar != null)
            this.studentAvatar.setOnClickListener(new MainCloseListener(this));
        if (this.studentAvatar1 != null)
            this.studentAvatar1.setOnClickListener(new MainRefreshListener(this));
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
