package com.dorrelia;

import android.content.ContentResolver;
import android.graphics.ImageDecoder;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's ImageDecoder cannot decode from a file descriptor ("only supported on Android"), the way
 * ImageView.setImageURI opens a picture's Uri: here the picture is read through the resolver's stream
 * and decoded from memory.
 */
@Implements(className = "android.graphics.ImageDecoder$ContentResolverSource")
public class ShadowContentResolverSource {
    @RealObject private Object source;

    @Implementation
    protected ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException {
        ContentResolver resolver = ReflectionHelpers.getField(source, "mResolver");
        Uri uri = ReflectionHelpers.getField(source, "mUri");
        try (InputStream in = resolver.openInputStream(uri)) {
            ImageDecoder.Source bytes = ImageDecoder.createSource(ByteBuffer.wrap(in.readAllBytes()));
            return ReflectionHelpers.callInstanceMethod(bytes, "createImageDecoder", ClassParameter.from(boolean.class, preferAnimation));
        }
    }
}
