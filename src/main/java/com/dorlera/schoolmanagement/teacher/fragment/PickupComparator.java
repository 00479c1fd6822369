/*
 * Sorts transport pickups in ascending order of getPickTime(), using that value's own compareTo;
 * the stored fragment plays no part in the comparison.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.TransportResultPickup;

import java.util.Comparator;

class PickupComparator implements Comparator<TransportResultPickup> {
    final TransportFragment owner;

    PickupComparator(TransportFragment transportFragment) {
        this.owner = transportFragment;
    }

    @Override
    public int compare(TransportResultPickup transportResultPickup, TransportResultPickup transportResultPickup2) {
        return transportResultPickup.getPickTime().compareTo(transportResultPickup2.getPickTime());
    }
}
