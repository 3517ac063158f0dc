/* Stand-in for photofilters' native library: the filters are done in Java (stubs/com/zomato),
   this only lets System.loadLibrary("NativeImageProcessor") succeed on the JVM. */
int nativeImageProcessorLoaded(void) { return 1; }
