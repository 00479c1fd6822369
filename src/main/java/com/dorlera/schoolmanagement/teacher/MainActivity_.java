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

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Assigns MainActivity's view fields after each setContentView variant and attaches the avatar
 * click listeners. BoardClickListener launches this class, not MainActivity.
 */
public final class MainActivity_ extends MainActivity
    implements a_2, b_2
{

    private final c_2 viewHelper = new c_2();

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
        c_2 previousNotifier = c_2.a(this.viewHelper);
        initHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousNotifier);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        this.viewHelper.a((a_2) this);
    }

    private void initHelper(Bundle savedInstanceState)
    {
        c_2.a((b_2) this);
    }

    /**
     * Looks up each view by id; a missing id leaves its field null. The two avatar listeners are
     * attached only when their views exist.
     */
    public void a(a_2 hasViews)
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
        this.viewHelper.a((a_2) this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        this.viewHelper.a((a_2) this);
    }
}
