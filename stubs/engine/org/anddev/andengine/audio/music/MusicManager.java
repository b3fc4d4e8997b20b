// Stand-in for AndEngine's MusicManager (GLES1 API): our own code, written from our callers.
package org.anddev.andengine.audio.music;

/** The engine has one only when its options ask for music; the stand-in's music needs nothing of it. */
public class MusicManager {
}
