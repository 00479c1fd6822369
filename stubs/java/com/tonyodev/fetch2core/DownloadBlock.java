// Stand-in for Fetch2's fetch2core.DownloadBlock (com.tonyodev.fetch2core, not served): one byte
// range of a download and how much of it is written.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
    int getDownloadId();

    int getBlockPosition();

    long getStartByte();

    long getEndByte();

    long getDownloadedBytes();
}
