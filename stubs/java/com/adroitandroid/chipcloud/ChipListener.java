// Stand-in for ChipCloud's ChipListener (com.adroitandroid:chipcloud, not served): told the
// position of a chip when it is selected or deselected.
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
