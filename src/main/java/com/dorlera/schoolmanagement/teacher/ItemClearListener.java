/*
 * Item-click handler for NewConsentActivity that drops every attachment, whichever item is tapped.
 * It blanks attachmentPath, empties attachmentPaths and gives the grid a new AttachmentAdapter2
 * over the now-empty list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class ItemClearListener implements AdapterView.OnItemClickListener {
    private final NewConsentActivity item;

    ItemClearListener(NewConsentActivity item) {
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        item.attachmentPath = "";
        item.attachmentPaths.clear();
        item.attachmentGrid.setAdapter(new AttachmentAdapter2(item.context, item.attachmentPaths));
    }
}
