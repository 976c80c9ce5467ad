/* Stand-in for the native library tttlong, which is not part of this project: it holds only the
   member the code calls, NativeLib.a(String), and returns the length of its input. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_telleren_wzbl_meta_NativeLib_a(JNIEnv *env, jclass cls, jstring input)
{
    return (*env)->GetStringUTFLength(env, input);
}
