package enums;

/** Top-level folders of the template metadata; getFolders() is the folder's key in the JSON. */
public enum FolderType {
    TEMPLATES("templates"), RESOURCES("resources"), DRAWERS("drawers");

    private final String folders;

    FolderType(String folders) {
        this.folders = folders;
    }

    public String getFolders() {
        return folders;
    }
}
