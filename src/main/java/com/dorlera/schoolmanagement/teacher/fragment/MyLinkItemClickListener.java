package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped link of the grid in the browser. The position indexes owner.links, the list
 * the grid's adapter was built on.
 */
class MyLinkItemClickListener implements AdapterView.OnItemClickListener {
    final MyLinkFragment owner;

    MyLinkItemClickListener(MyLinkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(owner.links.get(position).getLink()));
        owner.startActivity(browserIntent);
    }
}
