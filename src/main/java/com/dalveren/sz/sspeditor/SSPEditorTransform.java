/*
 * Holds a clip's placement as a plain mutable value: position, x and y scale, rotation angle and a
 * vertical flip flag. The no-argument form centres the clip at 0.5,0.5 with scale 1, no rotation
 * and no flip.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorTransform
{
  private static final String TAG = "SSPEditorTransform";
  public boolean flipY;
  public double positionX;
  public double positionY;
  public double rotateAngle;
  public double scaleX;
  public double scaleY;
  
  public SSPEditorTransform()
  {
    this(0.5D, 0.5D, 1.0D, 1.0D, 0.0D, false);
  }
  
  public SSPEditorTransform(double positionX, double positionY, double scaleX, double scaleY, double rotateAngle, boolean flipY)
  {
    this.positionX = positionX;
    this.positionY = positionY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.rotateAngle = rotateAngle;
    this.flipY = flipY;
  }
}
