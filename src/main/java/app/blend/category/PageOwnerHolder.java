package app.blend.category;

public final class PageOwnerHolder {

    public final TextEditorFragment owner;

    public PageOwnerHolder(TextEditorFragment owner) {
        this.owner = owner;
    }
}
