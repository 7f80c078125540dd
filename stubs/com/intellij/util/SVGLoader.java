// Stand-in for the host IDE platform (com.intellij.util): loads an image; the stand-in has no SVG renderer, so it reads what javax.imageio can and fails with IOException otherwise.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

public final class SVGLoader {
    private SVGLoader() {
    }

    public static Image load(URL url, float scale) throws IOException {
        try (InputStream stream = url.openStream()) {
            return load(stream, scale);
        }
    }

    public static Image load(InputStream stream, float scale) throws IOException {
        Image image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("unsupported image format");
        }
        return image;
    }
}
