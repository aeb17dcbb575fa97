/*
 * Stand-in for the CAD engine library mxdrawobj (its natives are shadowed by the Shadow* classes
 * beside this file). The engine is a CAD system and is not rebuilt: this plain table keeps the
 * entities that the code adds (points, lines, polylines, splines, circles, arcs, texts) with their
 * coordinates, so that the code reads back what it drew. Nothing is rendered. Point prompts wait
 * for points typed through typePoint (or a cancel), and a pick hands an entity to the activity as
 * the engine does when the user taps one in select mode.
 */
package mxdrawobj;

import com.LandaRex.MxDrawmcrxEntryPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class MxDrawTable {
    static final String HEADER = "MXDRAWTABLE 1";

    /** One entity: its type name, its points (x, y, z) and its numbers (radius, angles...). */
    public static final class Entity {
        public final long id;
        public final String type;
        public final List<double[]> points = new ArrayList<double[]>();
        public double[] values = new double[0];
        public String text = "";
        public boolean closed;

        Entity(long id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    /** A point prompt (MrxDbgUiPrPoint). */
    static final class Prompt {
        double[] basePt = new double[3];
        double[] value = new double[3];
        boolean useBasePt;
        long dragId;
        String message = "";
    }

    /** A drag entity (LandaRexDragEntity): a guid and a key/value store. */
    static final class Drag {
        String guid = "";
        final Map<String, Object> values = new HashMap<String, Object>();
        double[] current = new double[3];
    }

    private static final Object CANCEL = new Object();
    private static long nextId = 1;
    private static final LinkedHashMap<Long, Entity> entities = new LinkedHashMap<Long, Entity>();
    static final Map<Long, Prompt> prompts = new HashMap<Long, Prompt>();
    static final Map<Long, Drag> drags = new HashMap<Long, Drag>();
    private static final LinkedBlockingQueue<Object> input = new LinkedBlockingQueue<Object>();
    static final List<double[]> path = new ArrayList<double[]>();
    static String currentFile = "";
    static boolean modified;
    static volatile boolean selectEnabled;
    private static volatile boolean prompting;
    static Thread commandThread;

    private MxDrawTable() {
    }

    public static synchronized void reset() {
        entities.clear();
        prompts.clear();
        drags.clear();
        input.clear();
        path.clear();
        currentFile = "";
        modified = false;
        selectEnabled = false;
        commandThread = null;
    }

    static synchronized long newId() {
        return nextId++;
    }

    static synchronized Entity add(String type, double[]... pts) {
        Entity e = new Entity(newId(), type);
        for (double[] p : pts) {
            e.points.add(p.clone());
        }
        entities.put(e.id, e);
        modified = true;
        return e;
    }

    public static synchronized Entity get(long id) {
        return entities.get(id);
    }

    static synchronized boolean remove(long id) {
        modified = true;
        return entities.remove(id) != null;
    }

    /** The centre (x, y, z) of a circle or arc, then its numbers (radius; for an arc, start and end angle). */
    static double[] centreProp(long id) {
        Entity e = get(id);
        if (e == null || e.points.isEmpty()) {
            return null;
        }
        double[] c = e.points.get(0);
        double[] prop = new double[3 + e.values.length];
        System.arraycopy(c, 0, prop, 0, 3);
        System.arraycopy(e.values, 0, prop, 3, e.values.length);
        return prop;
    }

    /** Sets what centreProp reads: the centre from prop's first three numbers, the rest as the numbers. */
    static boolean setCentreProp(long id, double[] prop) {
        Entity e = get(id);
        if (e == null || e.points.isEmpty()) {
            return false;
        }
        e.points.set(0, new double[]{prop[0], prop[1], prop[2]});
        e.values = java.util.Arrays.copyOfRange(prop, 3, prop.length);
        return true;
    }

    /** The entities in the drawing, oldest first. */
    public static synchronized List<Entity> entities() {
        return new ArrayList<Entity>(entities.values());
    }

    /** Undo: the last entity added goes. */
    static synchronized void undo() {
        long last = 0;
        for (Long id : entities.keySet()) {
            last = id;
        }
        if (last != 0) {
            remove(last);
        }
    }

    /** The user types a point at the pending (or next) prompt. */
    public static void typePoint(double x, double y) {
        input.add(new double[]{x, y, 0.0});
    }

    /** Ends the pending prompt as the engine does on a cancel command. */
    static void cancelPrompt() {
        input.add(CANCEL);
    }

    /** Waits for the engine's command thread to finish the running command. */
    public static void awaitCommand() throws InterruptedException {
        Thread t = commandThread;
        if (t != null) {
            t.join(5000);
        }
    }

    /** Waits until the running command has taken every typed point and waits at its next prompt. */
    public static void awaitPrompt() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!(prompting && input.isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** The user taps an entity; the engine hands it on only while selection is enabled. */
    public static void pick(long id) {
        if (selectEnabled) {
            MxDrawmcrxEntryPoint.selectModified(id);
        }
    }

    /** Runs an engine command on its own thread, as the engine's command thread does. */
    static void runCommand(final int command) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                MxDrawmcrxEntryPoint.doCommand(command);
            }
        });
        commandThread = t;
        t.start();
    }

    /** Blocks a prompt until a point is typed (1, kOk) or the prompt is cancelled (0, kCancel). */
    static long go(long promptId) {
        Prompt prompt;
        synchronized (MxDrawTable.class) {
            prompt = prompts.get(promptId);
        }
        Object in;
        prompting = true;
        try {
            in = input.poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return 0;
        } finally {
            prompting = false;
        }
        if (in == null || in == CANCEL || prompt == null) {
            return 0;
        }
        prompt.value = (double[]) in;
        Drag drag;
        synchronized (MxDrawTable.class) {
            drag = drags.get(prompt.dragId);
        }
        if (drag != null) {
            // The last drag position is the point taken; the preview is drawn once for it.
            drag.current = prompt.value.clone();
            MxDrawmcrxEntryPoint.dynWorldDraw(0L, prompt.dragId);
        }
        return 1;
    }

    static synchronized void newFile() {
        entities.clear();
        currentFile = "";
        modified = false;
    }

    /** Writes the table as text: a header, then one line per entity. */
    static synchronized boolean write(String fileName) {
        try (FileWriter w = new FileWriter(fileName)) {
            w.write(HEADER + "\n");
            for (Entity e : entities.values()) {
                StringBuilder sb = new StringBuilder(e.type).append('|').append(e.closed).append('|')
                        .append(e.text.replace('|', ' ').replace('\n', ' ')).append('|');
                for (double v : e.values) {
                    sb.append(v).append(',');
                }
                sb.append('|');
                for (double[] p : e.points) {
                    sb.append(p[0]).append(',').append(p[1]).append(',').append(p[2]).append(';');
                }
                w.write(sb.append('\n').toString());
            }
            currentFile = fileName;
            modified = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads a file written by write; any other file (a real DWG) cannot be read by the stand-in. */
    static synchronized boolean read(String fileName) {
        File f = new File(fileName);
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            if (!HEADER.equals(r.readLine())) {
                return false;
            }
            entities.clear();
            String line;
            while ((line = r.readLine()) != null) {
                String[] parts = line.split("\\|", -1);
                if (parts.length < 5) {
                    continue;
                }
                Entity e = new Entity(newId(), parts[0]);
                e.closed = Boolean.parseBoolean(parts[1]);
                e.text = parts[2];
                List<Double> vals = new ArrayList<Double>();
                for (String v : parts[3].split(",")) {
                    if (!v.isEmpty()) {
                        vals.add(Double.parseDouble(v));
                    }
                }
                e.values = new double[vals.size()];
                for (int i = 0; i < e.values.length; i++) {
                    e.values[i] = vals.get(i);
                }
                for (String p : parts[4].split(";")) {
                    if (!p.isEmpty()) {
                        String[] c = p.split(",");
                        e.points.add(new double[]{Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(c[2])});
                    }
                }
                entities.put(e.id, e);
            }
            currentFile = fileName;
            modified = false;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Points along an entity, no further apart than step (lines between its points; circles and arcs by angle). */
    static double[] samplePoints(Entity e, double step) {
        List<double[]> pts = new ArrayList<double[]>();
        if (e.type.equals("McDbCircle") || e.type.equals("McDbArc")) {
            double[] c = e.points.get(0);
            double r = e.values[0];
            double sa = e.type.equals("McDbArc") ? e.values[1] : 0.0;
            double ea = e.type.equals("McDbArc") ? e.values[2] : 2 * Math.PI;
            while (ea < sa) {
                ea += 2 * Math.PI;
            }
            int n = Math.max(1, (int) Math.ceil((ea - sa) * r / Math.max(step, 1e-9)));
            for (int i = 0; i <= n; i++) {
                double a = sa + (ea - sa) * i / n;
                pts.add(new double[]{c[0] + r * Math.cos(a), c[1] + r * Math.sin(a), c[2]});
            }
        } else {
            List<double[]> src = new ArrayList<double[]>(e.points);
            if (e.closed && !src.isEmpty()) {
                src.add(src.get(0));
            }
            for (int i = 0; i < src.size(); i++) {
                double[] p = src.get(i);
                if (i == 0) {
                    pts.add(p.clone());
                    continue;
                }
                double[] q = src.get(i - 1);
                double len = Math.hypot(p[0] - q[0], p[1] - q[1]);
                int n = Math.max(1, (int) Math.ceil(len / Math.max(step, 1e-9)));
                for (int k = 1; k <= n; k++) {
                    double t = (double) k / n;
                    pts.add(new double[]{q[0] + (p[0] - q[0]) * t, q[1] + (p[1] - q[1]) * t, q[2] + (p[2] - q[2]) * t});
                }
            }
        }
        double[] out = new double[pts.size() * 3];
        for (int i = 0; i < pts.size(); i++) {
            System.arraycopy(pts.get(i), 0, out, i * 3, 3);
        }
        return out;
    }
}
