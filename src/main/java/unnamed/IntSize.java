/*
 * Immutable width and height pair, ordered by area and equal only when both dimensions match.
 */
package unnamed;

import androidx.annotation.NonNull;

public class IntSize implements Comparable<IntSize> {
  public final int width;
  public final int height;

  public IntSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public int compareTo(@NonNull IntSize other) {
    // Ordering looks only at area, so 2x6 and 3x4 compare as 0 even though equals returns false
    // for them.
    int thisArea = this.width * this.height;
    int otherArea = other.width * other.height;
    return thisArea - otherArea;
  }


  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public boolean equals(Object o) {
    if (null == o) {
      return false;
    }

    if (this == o) {
      return true;
    }
    if (o instanceof IntSize) {
      IntSize other = (IntSize) o;
      return width == other.width && height == other.height;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Rotate the width by 16 bits before mixing in the height.
    return height ^ (width >>> 16 | width << 16);
  }

  @Override
  public String toString() {
    // For example, 1920 by 1080 prints as "1920x1080".
    return width + "x" + height;
  }
}
