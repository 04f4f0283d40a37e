/* The "hello-jni" library that com.velrono.garage.android.lame.Hello and Lame load. */
#include <stdio.h>
#include <jni.h>

/* Answers with the name of the class that test() was called on. */
static jstring hello_from(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jclass class_class = (*env)->GetObjectClass(env, cls);
    jmethodID get_name = (*env)->GetMethodID(env, class_class, "getName", "()Ljava/lang/String;");
    jstring name = (jstring) (*env)->CallObjectMethod(env, cls, get_name);
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    char text[512];
    snprintf(text, sizeof text, "Hello from JNI, %s", chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring JNICALL Java_com_velrono_garage_android_lame_Hello_test(JNIEnv *env, jobject thiz)
{
    return hello_from(env, thiz);
}

JNIEXPORT jstring JNICALL Java_com_velrono_garage_android_lame_Lame_test(JNIEnv *env, jobject thiz)
{
    return hello_from(env, thiz);
}
