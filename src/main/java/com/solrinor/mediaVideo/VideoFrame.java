/*
 * Holds one video frame in fields for Y/U/V plane arrays and raw bytes, plus the fragments it is
 * rebuilt from. addSubFrame accepts fragments that share one frame index, and hasAllSubFrames
 * reports when the expected count is reached. assemble then sorts the fragments by sub-index and
 * concatenates their data. After release the fragment list is null, so the fragment methods must
 * not be called again.
 */
package com.solrinor.mediaVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoFrame {
    private static String logTag = "VideoFrame";
    private byte[] yPlane;
    private byte[] uPlane;
    private byte[] vPlane;
    private int index = -1;//当前数据包id标识号
    private boolean complete = false;
    private int subCount = -1;
    private long timestamp;
    private List<SubFrame> subFrames = new ArrayList<SubFrame>();


    public byte[] getYPlane() {
        return yPlane;
    }

    public void setYPlane(byte[] yPlane) {
        this.yPlane = yPlane;
    }

    public byte[] getUPlane() {
        return uPlane;
    }

    public void setUPlane(byte[] uPlane) {
        this.uPlane = uPlane;
    }

    public byte[] getVPlane() {
        return vPlane;
    }

    public void setVPlane(byte[] vPlane) {
        this.vPlane = vPlane;
    }

    /**
     * Returns 1 for a fragment of a later frame and -1 for an earlier one, and stores neither; 0
     * means the fragment was stored. E.g. with index 5, an index of 6 gives 1, 4 gives -1 and 5
     * gives 0. A repeated sub-index is appended again and counts twice.
     */
    public int addSubFrame(SubFrame subFrame, int index) {
        if (this.index != -1) {
            if (index > this.index) {
                return 1;//开始新的一帧
            } else if (index < this.index) {
                return -1;//已完毕帧的子帧
            }
        }
        // complete and timestamp follow the latest stored fragment, while setSubCount keeps the
        // first count.
        setComplete(subFrame.isComplete());
        setSubCount(subFrame.getSubCount());
        setIndex(index);
        setTimestamp(subFrame.getTimestamp());
        subFrame.getSubIndex();
        subFrames.add(subFrame);
        return 0;
    }


    public boolean isComplete() {
        return complete;
    }

    private void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getSubCount() {
        return subCount;
    }

    private void setSubCount(int subCount) {
        if (this.subCount == -1) {
            this.subCount = subCount;
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public int getIndex() {
        return index;
    }

    private void setIndex(int index) {
        this.index = index;
    }


    /**
     * Before any fragment arrives this compares -1 with 0, so it is false.
     */
    public boolean hasAllSubFrames() {
        return this.subCount == this.subFrames.size();
    }

    public StringBuffer describeSubFrames() {
        StringBuffer sb = new StringBuffer();
        for (SubFrame subFrame : subFrames) {
            sb.append("subIndex=" + subFrame.getSubIndex() + ",");
        }
        return sb;
    }

    public byte[] assemble() {
        Collections.sort(subFrames, new SubFrameComparator(this));
        // The first pass sizes the output exactly. E.g. fragments of 1000, 1000 and 500 bytes give
        // 2500 bytes, copied at offsets 0, 1000 and 2000.
        int totalLength = 0;

        for (SubFrame subFrame : subFrames) {
            byte[] fragmentData = subFrame.getData();
            totalLength += fragmentData.length;
        }

        byte[] imageData = new byte[totalLength];
        int start = 0;
        for (SubFrame subFrame : subFrames) {
            byte[] fragmentData = subFrame.getData();
            System.arraycopy(fragmentData, 0, imageData, start, fragmentData.length);
            start += fragmentData.length;
        }


        return imageData;
    }

    private byte[] rawData;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] frameData) {
        this.rawData = frameData;
    }

    public void release() {
        if (rawData != null) {
            rawData = null;
        }

        if (subFrames != null) {

            subFrames.clear();
            subFrames = null;
        }
    }

}
