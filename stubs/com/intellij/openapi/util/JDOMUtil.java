// Stand-in for the host IDE platform (com.intellij.openapi.util): parses XML text into a JDOM element.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
    private JDOMUtil() {
    }

    public static Element load(String text) throws JDOMException, IOException {
        return load(new StringReader(text));
    }

    public static Element load(Reader reader) throws JDOMException, IOException {
        try {
            return new SAXBuilder().build(reader).getRootElement();
        } finally {
            reader.close();
        }
    }
}
