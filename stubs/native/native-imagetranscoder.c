/*
 * Stand-in for Fresco's Android native library "native-imagetranscoder": Fresco only loads it at
 * start; the app transcodes nothing, so it holds no code.
 */
