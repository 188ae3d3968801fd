/*
 * Holds one animation: an image, a table of frame rectangles, a sequence of indices into that
 * table, a current position in that sequence and a pixel offset. nextFrame and setFrame move the
 * position, and move shifts the offset.
 */
package Main;

import javax.microedition.lcdui.Image;

public final class Sprite2 {

    public int[][] frameTable;
    public int[] frameSequence;
    public Image image;
    public int currentFrame;
    public int offsetX;
    public int offsetY;

    public Sprite2() {
    }

    public Sprite2(Image image, int[][] rectArray) {
       
        if (image == null || rectArray == null) {
            throw new NullPointerException("SpriteW()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ud8ec\u037c\u01ac\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
        }
        this.image = image;
        this.frameTable = rectArray;
        // By default the table plays in order, e.g. three rectangles give the sequence {0, 1, 2}.
        frameSequence = new int[rectArray.length];
        for (int i = 0; i < frameSequence.length; i++) {
            frameSequence[i] = i;
        }
    }

    public final void setFrameSequence(int[] frameArray) {
       
        if (frameArray == null) {
            throw new NullPointerException("setframeArray()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
        }
        // The given array is stored as is, and currentFrame is left unchanged.
        frameSequence = frameArray;
    }
	

    public final void nextFrame() {
        if (frameSequence == null) {
            throw new NullPointerException(" nextFrame()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03aa\ufffd\ufffd");
        }
        currentFrame++;
        // Wraps to 0 after the last entry, e.g. length 3 runs 0, 1, 2, 0.
        if (currentFrame >= frameSequence.length) {
            currentFrame = 0;
        }
    }

    public final void setFrame(int frameNo) {
       
        // Indices outside 0..length-1 throw a NullPointerException instead of changing the frame.
        if (frameNo < frameSequence.length && frameNo >= 0) {
            currentFrame = frameNo;
        } else {
            throw new NullPointerException("setFrame()\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\u05b5\ufffd\ucce3");
        }
    }
	

    public final void move(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
		// Each move also blocks the calling thread for 2 ms.
		GameUtil.sleep(2L);
    }

}
