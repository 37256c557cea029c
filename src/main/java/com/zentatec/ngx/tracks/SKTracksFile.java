package com.zentatec.ngx.tracks;

/**
 * class used to contain the reference of a track file
 */
public class SKTracksFile {

    static {
        // The native library is loaded here too, so this class can be used without first loading
        // SKTrackElement.
        System.loadLibrary("ngnative");
    }

    private int id;

    private String path;

    private SKTrackElement rootTrackElement;

    private int trackTypeOrdinal;

    /**
     * Private constructor that takes the raw type ordinal; the engine builds files through it.
     */
    private SKTracksFile(int identifier, String filePath, int iTrackType, SKTrackElement root) {
        this.id = identifier;
        this.path = filePath;
        this.rootTrackElement = root;
        this.trackTypeOrdinal = iTrackType;
    }

    /**
     * @return the id of the track file
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path
     *            the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the rootTrackElement
     */
    public SKTrackElement getRootTrackElement() {
        return rootTrackElement;
    }

    /**
     * @param rootTrackElement
     *            the rootTrackElement to set
     */
    public void setRootTrackElement(SKTrackElement rootTrackElement) {
        this.rootTrackElement = rootTrackElement;
    }

    /**
     * get the type of the file
     *
     * @return @link SKTrackType
     */
    public SKTrackType getTrackType() {
        // The type is stored as an ordinal, so the declaration order of SKTrackType must stay
        // fixed. A value outside 0..2 throws ArrayIndexOutOfBoundsException.
        return SKTrackType.values()[trackTypeOrdinal];
    }

    /**
     * get the ordinal of the track type
     *
     * @return the track type ordinal
     */
    public int getITrackType() {
        return trackTypeOrdinal;
    }

    /**
     * set the type of the track file
     *
     * @param trackType
     *            the type to set
     */
    public void setTrackType(SKTrackType trackType) {
        this.trackTypeOrdinal = trackType.ordinal();
    }

    /**
     * construct SKTrackFile
     *
     * @param identifier
     * @param filePath
     * @param trackType
     * @param root
     */
    public SKTracksFile(int identifier, String filePath, SKTrackType trackType, SKTrackElement root) {
        this.id = identifier;
        this.path = filePath;
        this.rootTrackElement = root;
        this.trackTypeOrdinal = trackType.ordinal();
    }

    /**
     * contructor for EMPTY SKTrackFile
     */
    public SKTracksFile() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SKTracksFile [id=");
        builder.append(id);
        builder.append(", path=");
        builder.append(path);
        builder.append(", rootTrackElement=");
        builder.append(rootTrackElement);
        builder.append(", iTrackType=");
        builder.append(trackTypeOrdinal);
        builder.append("]");
        return builder.toString();
    }

    /**
     * load a track file at the specified path
     *
     * @param pathToLoad
     * @return the loaded track file
     */
    public static SKTracksFile loadAtPath(String pathToLoad) {
        // Delegates entirely to the native loader; any failure result comes from there.
        return loadtracksfile(pathToLoad);
    }

    /**
     * save a track file at the saved path
     *
     * @return boolean
     */
    public boolean save() {
        // Saves to the path currently held in the field, which setPath or the constructor set. The
        // no-argument constructor leaves it null.
        return savetracksfile(this, path);
    }

    /**
     * save a track file to the specified path
     *
     * @param newPath
     * @return boolean
     */
    public boolean saveAtPath(String newPath) {
        // Writes to newPath but does not update path, so a later save() still writes to the old
        // location.
        return savetracksfile(this, newPath);
    }

    /**
     * undo changes for this object
     *
     * @return boolean
     */
    public boolean restore() {
        return restoretracksfile(this);
    }

    private static native SKTracksFile loadtracksfile(String pathToLoad);

    private native boolean savetracksfile(SKTracksFile file, String newPath);

    private native boolean restoretracksfile(SKTracksFile file);
}
