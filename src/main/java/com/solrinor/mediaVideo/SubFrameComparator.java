/*
 * Orders SubFrame objects by ascending sub-index so VideoFrame.assemble concatenates fragments in
 * sequence. The stored VideoFrame is never consulted, and non-SubFrame arguments throw
 * ClassCastException.
 */
package com.solrinor.mediaVideo;

import java.util.Comparator;

class SubFrameComparator implements Comparator  {
    final VideoFrame frame;

    SubFrameComparator(VideoFrame frame)
    {
        super();

        this.frame = frame;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareSubFrames((SubFrame) o1, (SubFrame) o2);
    }


    public int compareSubFrames(SubFrame first, SubFrame second)
    {
        int indexA = first.getSubIndex();
        int indexB = second.getSubIndex();

        return Integer.valueOf(indexA).compareTo(Integer.valueOf(indexB));
    }
}
