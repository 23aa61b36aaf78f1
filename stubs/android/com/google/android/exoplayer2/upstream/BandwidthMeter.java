// Stand-in for ExoPlayer 2's BandwidthMeter: would estimate the network's bit rate; the stand-in moves no media.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
