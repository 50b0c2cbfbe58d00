/*
 * Wraps a native timeline handle so Java code can add, remove, find and list editor clips and read
 * the total duration. The constructor calls SargerasInitializer.register() before it creates the
 * handle, so that registration runs before this class makes its first native call. Each public
 * method that reaches native code first checks that the handle is nonzero. If it is zero, the
 * method returns early, or returns 0.0 or null. finalize frees the handle and zeroes it, and
 * hitClip combines a native timestamp query with a rotated box test done in Java.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dalveren.sz.sargeras.SargerasInitializer;

import java.util.ArrayList;

public class SSPEditorTimeline
{
  private static final String TAG = "SSPEditorTimeline";
  /**
   * Native timeline pointer. 0 means there is no timeline, either because creation returned 0 or
   * because finalize has already freed it.
   */
  private long mNativeTimeline = 0L;
  
  public SSPEditorTimeline()
  {
    SargerasInitializer.register();
    this.mNativeTimeline = createNativeTimeline();
  }
  
  public void addClip(SSPEditorClip clip)
  {
    if (this.mNativeTimeline == 0L) {
      return;
    }
    if (clip == null) {
      return;
    }
    addNativeClip(this.mNativeTimeline, clip);
  }
  
  public void addClips(ArrayList<SSPEditorClip> clips)
  {
    if (this.mNativeTimeline == 0L) {
      return;
    }
    // clips must be non-null. An empty list returns without a call into native code.
    if (clips.size() <= 0) {
      return;
    }
    addNativeClips(this.mNativeTimeline, clips);
  }
  
  public double duration()
  {
    long timeline = this.mNativeTimeline;
    double result = 0.0D;
    if (timeline != 0L) {
      result = nativeDuration(timeline);
    }
    return result;
  }
  
  /**
   * Runs super.finalize() first, then frees the native timeline and zeroes the field, so a second
   * call does nothing.
   */
  @Override
  public void finalize()
    throws Throwable
  {
    super.finalize();
    long timeline = this.mNativeTimeline;
    if (timeline != 0L)
    {
      deleteNativeTimeline(timeline);
      this.mNativeTimeline = 0L;
    }
  }
  
  public SSPEditorClip findClipById(long id)
  {
    if (this.mNativeTimeline != 0L) {
      return findNativeClipById(this.mNativeTimeline, id);
    }
    return null;
  }
  
  public SSPEditorClip findClipByTag(String tag)
  {
    if (this.mNativeTimeline == 0L) {
      return null;
    }
    // tag must be non-null. An empty tag yields null without a native lookup.
    if (tag.isEmpty()) {
      return null;
    }
    return findNativeClipByTag(this.mNativeTimeline, tag);
  }
  
  public ArrayList<SSPEditorClip> getAllClips()
  {
    if (this.mNativeTimeline != 0L) {
      return getAllClipsNative(this.mNativeTimeline);
    }
    // Returns null rather than an empty list when there is no native timeline, so callers must
    // check for null.
    return null;
  }
  
  public ArrayList<SSPEditorClip> getClipsByType(int type)
  {
    // The public form always asks for a recursive search. Only the private overload takes the
    // flag.
    return getClipsByType(type, true);
  }
  
  /**
   * Raw handle for use by other native wrappers. It is 0 after finalize or after a failed
   * creation.
   */
  public long getNativeTimeline()
  {
    return this.mNativeTimeline;
  }
  
  /**
   * Asks native code for the clips of clipType present at timestamp. Returns the first one, in
   * native list order, whose box contains point once the clip's rotation is undone, or null.
   * Example: for a box from 0,0 to 100,50 with rotate 90, the point 50,60 lies outside the plain
   * box. Rotated by -90 about the centre 50,25, it maps to 85,25, which is inside, so the clip is
   * hit.
   */
  public SSPEditorClip hitClip(double timestamp, PointF point, int clipType)
  {
    if (this.mNativeTimeline != 0L)
    {
      ArrayList<SSPEditorClip> clips = getClipsAtTimestampNative(this.mNativeTimeline, timestamp, clipType);
      // One Matrix is reused for all clips. The reset at the start of each pass drops the previous
      // clip's rotation.
      Matrix matrix = new Matrix();
      int index = 0;
      while (index < clips.size())
      {
        SSPEditorClip clip = clips.get(index);
        SSPEditorClipBoxInfo boxInfo = clip.getBoxInfo();
        // Undo the clip's rotation on the point, about the box centre, then test against the unrotated box.
        matrix.reset();
        RectF box = new RectF((float)boxInfo.left, (float)boxInfo.top, (float)boxInfo.right, (float)boxInfo.bottom);
        matrix.setRotate(-(float)boxInfo.rotate, box.centerX(), box.centerY());
        // Copying into an array leaves the caller's PointF unchanged, because mapPoints overwrites
        // the array in place.
        float[] points = new float[2];
        points[0] = point.x;
        points[1] = point.y;
        matrix.mapPoints(points);
        // RectF.contains includes the left and top edges but excludes the right and bottom edges.
        // It is false for any box whose right is not greater than left or whose bottom is not
        // greater than top.
        if (box.contains(points[0], points[1])) {
          return clips.get(index);
        }
        index += 1;
      }
    }
    return null;
  }
  
  public void removeClip(SSPEditorClip clip)
  {
    if (this.mNativeTimeline == 0L) {
      return;
    }
    if (clip == null) {
      return;
    }
    removeNativeClip(this.mNativeTimeline, clip);
  }
  
  public void removeClips(ArrayList<SSPEditorClip> clips)
  {
    if (this.mNativeTimeline == 0L) {
      return;
    }
    if (clips.size() <= 0) {
      return;
    }
    removeNativeClips(this.mNativeTimeline, clips);
  }
  
  private ArrayList<SSPEditorClip> getClipsByType(int type, boolean recursive)
  {
    long timeline = this.mNativeTimeline;
    if (timeline != 0L) {
      return getClipsByTypeNative(timeline, type, recursive);
    }
    return null;
  }
  
  private native void addNativeClip(long timeline, SSPEditorClip clip);
  
  private native void addNativeClips(long timeline, ArrayList<SSPEditorClip> clips);
  
  private native long createNativeTimeline();
  
  private native void deleteNativeTimeline(long timeline);
  
  private native SSPEditorClip findNativeClipById(long timeline, long id);
  
  private native SSPEditorClip findNativeClipByTag(long timeline, String tag);
  
  private native ArrayList<SSPEditorClip> getAllClipsNative(long timeline);
  
  private native ArrayList<SSPEditorClip> getClipsAtTimestampNative(long timeline, double timestamp, int clipType);
  
  private native ArrayList<SSPEditorClip> getClipsByTypeNative(long timeline, int type, boolean recursive);
  
  private native double nativeDuration(long timeline);
  
  private native void removeNativeClip(long timeline, SSPEditorClip clip);
  
  private native void removeNativeClips(long timeline, ArrayList<SSPEditorClip> clips);
}
