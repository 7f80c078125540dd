// Stand-in for the host IDE platform (com.intellij.ide.gdpr): one data-sharing consent and whether the user accepted it.
package com.intellij.ide.gdpr;

public final class Consent {
    private final String id;
    private final String name;
    private final String text;
    private final boolean accepted;

    public Consent(String id, String name, String text, boolean accepted) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.accepted = accepted;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public Consent derive(boolean accepted) {
        return new Consent(id, name, text, accepted);
    }
}
