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

/**
 * Assigns MainActivity's view fields after each setContentView variant and attaches the avatar
 * click listeners. BoardClickListener launches this class, not MainActivity.
 */
public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public <T extends View> T a(int id)
    {
        return findViewById(id);
    }

    /**
     * super.onCreate calls setContentView, which passes this activity to viewHelper, before
     * MainActivity reads any view field.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.a(this.viewHelper);
        initHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(previousNotifier);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        this.viewHelper.a((HasViews) this);
    }

    private void initHelper(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    /**
     * Looks up each view by id; a missing id leaves its field null. The two avatar listeners are
     * attached only when their views exist.
     */
    public void a(HasViews hasViews)
    {
        this.drawerList = ((RecyclerView)hasViews.a(R.id.drawerList));
        this.optionCard = ((CardView)hasViews.a(R.id.cardView));
        this.optionCard1 = ((CardView)hasViews.a(R.id.cardView1));
        this.optionCard2 = ((CardView)hasViews.a(R.id.cardView2));
        this.optionCard3 = ((CardView)hasViews.a(R.id.cardView3));
        this.optionCard4 = ((CardView)hasViews.a(R.id.cardView4));
        this.studentList = ((RecyclerView)hasViews.a(R.id.recyclerViewStudents));
        this.coverImage = ((ImageView)hasViews.a(R.id.imageViewCover));
        this.profileImage = ((ImageView)hasViews.a(R.id.imageViewProfile));
        this.menuImage = ((ImageView)hasViews.a(R.id.imageViewMenu));
        this.studentAvatar1 = ((CircleImageView)hasViews.a(R.id.imageViewStudentSelection1));
        this.studentAvatar = ((CircleImageView)hasViews.a(R.id.imageViewStudentSelection));
        this.pageTitle = ((TextView)hasViews.a(R.id.textViewPageTitle));
        this.noConnectionText = ((TextView)hasViews.a(R.id.textViewNoConnection));
        if (this.studentAvatar != null)
            this.studentAvatar.setOnClickListener(new MainCloseListener(this));
        if (this.studentAvatar1 != null)
            this.studentAvatar1.setOnClickListener(new MainRefreshListener(this));
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.viewHelper.a((HasViews) this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        this.viewHelper.a((HasViews) this);
    }
}
