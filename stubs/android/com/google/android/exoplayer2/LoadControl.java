// Stand-in for ExoPlayer 2's LoadControl: decides how much media a player buffers; the stand-in loads nothing.
package com.google.android.exoplayer2;

public interface LoadControl {
}
