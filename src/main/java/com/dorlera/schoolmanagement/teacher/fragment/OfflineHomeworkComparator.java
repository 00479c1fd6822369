/*
 * Orders OfflineHomework items in ascending natural order of the value getAddedDate returns. Two
 * items with equal added dates compare as 0, so a stable sort keeps them in their prior order.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;

import java.util.Comparator;

class OfflineHomeworkComparator implements Comparator<OfflineHomework> {

    final OfflineFragment fragment;

    OfflineHomeworkComparator(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }

    @Override
    public int compare(OfflineHomework offlinehomeworkholder, OfflineHomework offlinehomeworkholder1) {
        return offlinehomeworkholder.getAddedDate().compareTo(offlinehomeworkholder1.getAddedDate());
    }
}
