/*
 * Checks how SKTracksFile reads GPX into a tree of SKTrackElement, how that tree is browsed, and
 * how it is written back. load() writes text to a fresh temporary file and loads it; describe and
 * describePoints turn elements and points into strings so whole lists can be compared at once. The
 * GPX fixture mixes cases the parser must handle: metadata that is not an element, an escaped
 * entity, single-quoted attributes, a commented-out point and an empty segment.
 */
package com.zentatec.ngx.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentatec.ngx.TestMaps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SKTracksFileTest {

    /**
     * One waypoint, a route with two points, and a track with a three-point segment plus an empty
     * one.
     */
    static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<gpx version=\"1.1\" creator=\"tests\">\n"
            + "  <metadata><name>not an element</name></metadata>\n"
            + "  <wpt lat=\"52.52\" lon=\"13.40\"><name>Gate &amp; tower</name></wpt>\n"
            + "  <rte><name>By road</name><rtept lat=\"52.50\" lon=\"13.35\"/><rtept lat=\"52.51\" lon=\"13.37\"/></rte>\n"
            + "  <trk><name>Walk</name>\n"
            + "    <trkseg>\n"
            + "      <trkpt lat=\"52.500\" lon=\"13.300\"><ele>34.5</ele><time>2024-05-01T10:00:00Z</time></trkpt>\n"
            + "      <trkpt lat='52.510' lon='13.320'><ele>36</ele></trkpt>\n"
            + "      <!-- <trkpt lat=\"1\" lon=\"1\"/> -->\n"
            + "      <trkpt lat=\"52.530\" lon=\"13.310\"/>\n"
            + "    </trkseg>\n"
            + "    <trkseg/>\n"
            + "  </trk>\n"
            + "</gpx>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns null when the text cannot be read as GPX.
     */
    private SKTracksFile load(String text) throws IOException {
        TestMaps.initialise();
        File file = folder.newFile();
        Files.writeString(file.toPath(), text);
        return SKTracksFile.loadAtPath(file.getPath());
    }

    /**
     * Point elements have no name, so they show as their GPX type alone.
     */
    private static List<String> describe(List<SKTrackElement> elements) {
        List<String> names = new ArrayList<String>();
        for (SKTrackElement element : elements) {
            names.add(element.getGPXElementType() + (element.getName() != null ? " " + element.getName() : ""));
        }
        return names;
    }

    /**
     * Each point is latitude, longitude, elevation, timestamp, followed by a space; the expected
     * strings show a missing elevation as 0.0 and a missing time as null.
     */
    private static String describePoints(List<SKTracksPoint> points) {
        StringBuilder text = new StringBuilder();
        for (SKTracksPoint point : points) {
            text.append(point.getLatitude()).append(',').append(point.getLongitude()).append(',')
                    .append(point.getElevation()).append(',').append(point.getTimestamp()).append(' ');
        }
        return text.toString();
    }

    /** 9.1: waypoints, routes with their points and tracks with segments and points become the element tree. */
    @Test
    public void loadReadsTheGpxIntoAnElementTree() throws IOException {
        SKTracksFile file = load(GPX);
        assertNotNull(file);
        assertEquals(SKTrackType.GPX, file.getTrackType());
        // The file keeps its own path, inside the temporary folder.
        assertEquals(folder.getRoot(), new File(file.getPath()).getParentFile());
        SKTrackElement root = file.getRootTrackElement();
        assertEquals(SKGPXElementType.GPX_ROOT, root.getGPXElementType());
        assertEquals(SKTrackElementType.COLLECTION, root.getType());
        // The metadata name does not become an element, and &amp; is decoded to &.
        assertEquals(List.of("WAYPOINT Gate & tower", "RTE By road", "TRK Walk"), describe(root.getChildElements()));
        SKTrackElement waypoint = root.getChildElements().get(0);
        assertEquals(SKTrackElementType.TRACK_POINT, waypoint.getType());
        // A freshly loaded element reports render id -1.
        assertEquals(-1, waypoint.getRenderId());
    }

    @Test
    public void aMissingOrUnreadableFileGivesNoFile() throws IOException {
        TestMaps.initialise();
        // A missing path, a directory and a non-GPX document all give null rather than an
        // exception.
        assertNull(SKTracksFile.loadAtPath(folder.getRoot() + "/missing.gpx"));
        assertNull(SKTracksFile.loadAtPath(folder.getRoot().getPath()));
        assertNull(load("<kml><Document/></kml>"));
    }

    /** 9.3: points of an element, its GPX type, and the loaded elements. */
    @Test
    public void browseTheTree() throws IOException {
        SKTracksFile file = load(GPX);
        SKTrackElement root = file.getRootTrackElement();
        // Child index 2 is the track, after the waypoint and the route.
        SKTrackElement track = root.getChildElements().get(2);
        assertEquals(SKGPXElementType.TRK, track.getGPXElementType());
        // The commented-out point is skipped, 36 reads as 36.0, and 52.500 prints as 52.5.
        assertEquals("52.5,13.3,34.5,2024-05-01T10:00:00Z 52.51,13.32,36.0,null 52.53,13.31,0.0,null ",
                describePoints(track.getPointsOnTrackElement()));
        // the whole file: the waypoint, the route points, then the track points, in the file's order
        assertEquals(6, root.getPointsOnTrackElement().size());
        assertEquals(52.52, root.getPointsOnTrackElement().get(0).getLatitude(), 0);

        List<Integer> loaded = new ArrayList<Integer>();
        // The registry of loaded elements is global; membership is checked by id, so it must hold
        // the root and every descendant.
        for (SKTrackElement element : SKTrackElement.getAllLoadedElements()) {
            loaded.add(element.getId());
        }
        assertTrue(loaded.contains(root.getId()));
        for (SKTrackElement element : root.getAllDescendants()) {
            assertTrue(loaded.contains(element.getId()));
        }
    }

    /** All direct children first, then each child's subtree in turn. */
    @Test
    public void descendantsComeChildrenFirst() throws IOException {
        SKTrackElement root = load(GPX).getRootTrackElement();
        // 10 in all: the 3 children, the route's 2 points, the track's 2 segments, then the first
        // segment's 3 points; the empty segment adds none.
        assertEquals(List.of("WAYPOINT Gate & tower", "RTE By road", "TRK Walk", "ROUTE_POINT", "ROUTE_POINT",
                "TRK_SEG", "TRK_SEG", "TRK_POINT", "TRK_POINT", "TRK_POINT"), describe(root.getAllDescendants()));
    }

    /** Only the direct children of the type, whether the first child is one or not. */
    @Test
    public void childrenOfATypeAreFilteredByTheirGpxType() throws IOException {
        SKTrackElement root = load(GPX).getRootTrackElement();
        assertEquals(List.of("WAYPOINT Gate & tower"), describe(root.getChildrenElementsWithType(SKGPXElementType.WAYPOINT)));
        assertEquals(List.of("TRK Walk"), describe(root.getChildrenElementsWithType(SKGPXElementType.TRK)));
        // Track points are grandchildren of the root, so only direct children count and the list
        // is empty.
        assertEquals(List.of(), describe(root.getChildrenElementsWithType(SKGPXElementType.TRK_POINT)));
        SKTrackElement track = root.getChildElements().get(2);
        // The empty segment is counted too.
        assertEquals(2, track.getChildrenElementsWithType(SKGPXElementType.TRK_SEG).size());
    }

    @Test
    public void anElementWithNoPointsHasAnEmptyGeometry() throws IOException {
        SKTrackElement track = load(GPX).getRootTrackElement().getChildElements().get(2);
        SKTrackElement emptySegment = track.getChildElements().get(1);
        assertTrue(emptySegment.getPointsOnTrackElement().isEmpty());
        assertTrue(emptySegment.getChildElements().isEmpty());
        assertTrue(emptySegment.getAllDescendants().isEmpty());
    }

    /** 9.2: the tree is written back as GPX to another path and to its own path; restore keeps the saved state. */
    @Test
    public void saveToAnotherPathAndToItsOwn() throws IOException {
        SKTracksFile file = load(GPX);
        String copy = folder.getRoot() + "/copy.gpx";
        // The copy, loaded again, must match a fresh load in element types, names and point
        // values.
        assertTrue(file.saveAtPath(copy));
        SKTrackElement root = SKTracksFile.loadAtPath(copy).getRootTrackElement();
        assertEquals(describe(load(GPX).getRootTrackElement().getAllDescendants()), describe(root.getAllDescendants()));
        assertEquals(describePoints(load(GPX).getRootTrackElement().getPointsOnTrackElement()),
                describePoints(root.getPointsOnTrackElement()));

        // Overwriting the file on disk proves that save() writes from the tree held in memory.
        Files.writeString(new File(file.getPath()).toPath(), "overwritten");
        assertTrue(file.save());
        // 10 descendants again, as in descendantsComeChildrenFirst.
        assertEquals(10, SKTracksFile.loadAtPath(file.getPath()).getRootTrackElement().getAllDescendants().size());
        assertTrue(file.restore());
        // After restore the root still has its 3 children.
        assertEquals(3, file.getRootTrackElement().getChildElements().size());

        // Missing folders are not created, so the save fails.
        assertFalse(file.saveAtPath(folder.getRoot() + "/no/such/folder/x.gpx"));
        // A file created with no path can neither save nor restore.
        assertFalse(new SKTracksFile().save());
        assertFalse(new SKTracksFile().restore());
    }
}
