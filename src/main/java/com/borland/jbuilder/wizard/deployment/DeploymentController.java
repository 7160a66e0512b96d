package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.runtime.RuntimeManager;
import com.borland.primetime.util.OrderedProperties;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This class takes the deployment decisions from each part of the wizard and
 * notifies the other parts when those decisions change.  One part does not know
 * about the other parts.
 */
class DeploymentController implements ItemListener, DeploymentWizardConstants {
    /**
     * When true, deploy checks each written class against two package-name prefixes and warns once
     * if any match. Answering the warning dialog can clear it, and saveSettings writes it only
     * when it is false.
     */
    private boolean checkVisiBroker;
    /**
     * Same as the flag above, but checks a single package-name prefix and shows a different
     * warning.
     */
    private boolean checkDataStore;
    /**
     * The three excluded lists hold strings and are passed to the tree in processNodes. deploy
     * clears them just before reading the checked entries, so saveSettings then stores only what
     * is added after that point. Entries must not contain ';', because loadList splits on it.
     */
    private ArrayList excludedFiles;
    private ArrayList excludedClasses;
    private ArrayList excludedDirs;
    /**
     * Paths of files the user added. addExtraFile keeps the list free of duplicates.
     */
    private ArrayList extraFiles;
    /**
     * Requested class names, or package patterns ending in ".*". addPendingClasses replays them on
     * every processNodes, so a saved request is applied again in later sessions.
     */
    private ArrayList extraClasses;
    /**
     * Holds Node objects added through addDisabledNode. saveList writes each element's toString,
     * so entries loaded back by loadList are strings. deploy in mode 1 and refreshNodes clear it.
     */
    private ArrayList disabledNodes;
    private boolean extractManifest;
    /**
     * Either autoGenerateString or one of the names in nodeSource.manifestNames; deploy picks the
     * manifest source by comparing against it.
     */
    private String manifestFile;
    private String outputFile;
    /**
     * Archive type 0 to 4: 0 copies into a directory, 1 and 2 write a .jar, and 3 and 4 write a
     * .zip. The initial value 2 selects a .jar with compression method 8.
     */
    private int archiveType = 2;

    /**
     * Keys of the settings file. Each list has a "...Keys" entry holding its chunk count, plus one
     * entry per chunk named by prefix and index, such as ExtraClass0 and ExtraClass1.
     */
    private static final String visiBrokerKey = "CheckVisiBroker";
    private static final String dataStoreKey = "CheckDataStore";
    private static final String excludedFileKey = "ExcludedFile";
    private static final String excludedFileKeysKey = "ExcludedFileKeys";
    private static final String excludedClassKey = "ExcludedClass";
    private static final String excludedClassKeysKey = "ExcludedClassKeys";
    private static final String excludedDirKey = "ExcludedDir";
    private static final String excludedDirKeysKey = "ExcludedDirKeys";
    private static final String extraFileKey = "ExtraFile";
    private static final String extraFileKeysKey = "ExtraFileKeys";
    private static final String extraClassKey = "ExtraClass";
    private static final String extraClassKeysKey = "ExtraClassKeys";
    private static final String extractManifestKey = "ExtractManifest";
    private static final String manifestFileKey = "ManifestFile";
    private static final String outputFileKey = "OutputFile";
    private static final String archiveTypeKey = "ArchiveType";
    private static final String disabledNodesKey = "DisabledNodes";
    private static final String disabledNodeKeysKey = "DisabledNodeKeys";

    /**
     * Names of classes declared in selected source files that could not be resolved to compiled
     * classes. collectNode creates it only on the first miss, and processNodes resets it to null
     * after showing it.
     */
    private ArrayList missingClasses;
    /**
     * The last selection processNodes handled. ArrayList.equals compares element by element, so an
     * equal new list skips all reprocessing.
     */
    private ArrayList lastNodes;

    private DeploymentTreePanel nodeTree;
    private JarSettingsPanel nodeSource;
    private ArchiveOptionsPanel optionsPanel;
    private ProgressDialog progressDialog;
    /**
     * A new collector is created by each processNodes run and set to null after a successful
     * deploy. runProcessing, addClass and addPackageClasses use it, so processNodes must have run
     * since then.
     */
    private ClassCollector classCollector;
    private JotPackages jotPackages;
    private Component parentComponent;
    private JBProject project;

    /**
     * Listens to the archive type choice panel.
     */
    public void itemStateChanged(ItemEvent event) {
        // Keeps the output file's extension in step with the archive type the user just picked.
        int type = optionsPanel.getArchiveType();
        String path = optionsPanel.getOutputFile();
        // The lower-cased copy is used only for the tests; the replacement keeps the case of the
        // original path, so "App.JAR" switched to type 3 becomes "App.zip".
        String lowerPath = path.toLowerCase();
        switch (type) {
        case 0:
            // A directory target drops a trailing .jar or .zip: "build/app.jar" becomes
            // "build/app". Any other name is left unchanged.
            if (lowerPath.endsWith(".jar") || lowerPath.endsWith(".zip")) {
                String newPath = path.substring(0, path.length()
                        - 4);
                optionsPanel.setOutputFile(newPath);
            }
            break;

        case 1:
        case 2:
            // For the .jar types a path already ending in .jar stays as it is. A .zip suffix is
            // swapped, so "app.zip" becomes "app.jar"; otherwise ".jar" is appended, so "app"
            // becomes "app.jar".
            if (lowerPath.endsWith(".jar")) {
                return;
            } else {
                String newPath;
                if (lowerPath.endsWith(".zip")) {
                    newPath = path.substring(0, path.length()
                            - 4).concat(".jar");
                } else {
                    newPath = path.concat(".jar");
                }
                optionsPanel.setOutputFile(newPath);
            }
            break;
        case 3:
        case 4:
            // The .zip types mirror the .jar case: "app.jar" becomes "app.zip" and "app" becomes
            // "app.zip".
            if (lowerPath.endsWith(".zip")) {
                return;
            } else {
                String newPath;
                if (lowerPath.endsWith(".jar")) {
                    newPath = path.substring(0, path.length()
                            - 4).concat(".zip");
                } else {
                    newPath = path.concat(".zip");
                }
                optionsPanel.setOutputFile(newPath);
            }
            break;
        }
    }

    /**
     * Prepares a directory for file storage.  Creates the directory if it does not exist.
     * Returns false if the directory did not exist and could not be created, or if the
     * directory already exists and can not be overwritten by the user.
     */
    private boolean prepareDirectory(File file) {
        // For a missing target, walks up to the nearest existing ancestor, checks that it is
        // writable, then creates the whole chain with mkdirs. For a target /a/b/c where only /a
        // exists, the walk starts at /a/b and stops at /a.
        if (!file.exists()) {
            File parentFile = new File(file.getParent());
            while (parentFile != null && !parentFile.exists()
                    && parentFile.isDirectory() == false) {
                parentFile = new File(parentFile.getParent());
                if (parentFile == null) {
                    JOptionPane.showMessageDialog(parentComponent, Strings.format(Messages
                            .getString(36), file),
                                    Messages.getString(57),
                                    JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            // Reporting an unwritable ancestor first gives the user a clearer message than a bare
            // mkdirs failure would.
            if (parentFile.canWrite() == false) {
                JOptionPane.showMessageDialog(parentComponent, Strings.format(Messages
                        .getString(41), file), Messages
                        .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if (file.mkdirs() == false) {
                JOptionPane.showMessageDialog(parentComponent, Strings.format(Messages
                        .getString(38), file), Messages
                        .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else {
            // An existing path must already be a directory; an existing plain file is refused.
            if (file.isDirectory() == false) {
                JOptionPane.showMessageDialog(parentComponent, Strings.format(Messages
                        .getString(37), file), Messages
                        .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // File.delete succeeds only on an empty directory, which is then recreated. A
            // non-empty directory fails to delete, and the user must confirm before files are
            // written into it.
            if (file.delete() == false) {
                if (JOptionPane.showConfirmDialog(parentComponent, Strings.format(Messages
                        .getString(35), file), Messages
                        .getString(58), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                    return false;
                }
            }
            else {
                file.mkdir();
            }
        }
        return true;
    }

    /**
     * Prepares a file for writing.  Creates the containing directory if necessary.
     * Returns false if the file did not exist and the directory could not be created
     * or if the file exists and could not be overwritten by the user.
     */
    private boolean checkOutputFile(File file) {
        // Creates any missing parent directories before the file is checked. A bare file name has
        // no parent and skips this step.
        File parentFile = file.getParentFile();
        if (parentFile != null && (parentFile.exists() == false) && parentFile.mkdirs() == false) {
            JOptionPane.showMessageDialog(parentComponent, Strings.format(
                    Messages.getString(41), file), Messages
                    .getString(57), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The user is asked to confirm an overwrite before writability is checked. Refusing
        // returns false without any error message.
        if (file.exists()) {
            if (JOptionPane.showConfirmDialog(parentComponent, Strings.format(Messages
                    .getString(34), file), Messages
                    .getString(58), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                return false;
            }
            if (!file.canWrite()) {
                JOptionPane.showMessageDialog(parentComponent, Strings.format(Messages
                        .getString(41), file), Messages
                        .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Validates the current archive type and output file.
     * Returns true if the current archive type and output file are consistent.
     */
    boolean validateOptions() {
        boolean autoGenerate = optionsPanel.getManifestFile().equals(autoGenerateString);
        boolean extract = optionsPanel.isExtractManifest();
        if (autoGenerate && extract && (new File(getManifestPath()).exists())) {
            if (JOptionPane.showConfirmDialog(parentComponent, Strings.format(Messages
                    .getString(47), getManifestPath()), Messages
                    .getString(58), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        String path = optionsPanel.getOutputFile();
        // An empty output path is rejected for every archive type.
        if (path.length() == 0) {
            JOptionPane.showMessageDialog(parentComponent, Messages.getString(
                    44), Messages.getString(57),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        File file = new File(path);
        // The extension is taken from the last '.' in the whole path and lower-cased, so
        // "Out/App.JAR" gives ".jar". For "my.dir/app" it gives ".dir/app", which matches neither
        // archive extension.
        int lastIndexOf = path.lastIndexOf('.');
        String extension = lastIndexOf != -1 ? path.substring(lastIndexOf).toLowerCase() : "";
        switch (optionsPanel.getArchiveType()) {
        case 0:
            return prepareDirectory(file);

        case 1:
        case 2:
            if (lastIndexOf == -1 || extension.equals(".jar") == false) {
                JOptionPane.showMessageDialog(parentComponent,
                        Messages.getString(45), Messages
                                .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The extension rule holds here, so the remaining checks are the parent directory and
            // overwrite checks in checkOutputFile.
            return checkOutputFile(file);

        case 3:
        case 4:
            if (lastIndexOf == -1 || extension.equals(".zip") == false) {
                JOptionPane.showMessageDialog(parentComponent,
                        Messages.getString(46), Messages
                                .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return checkOutputFile(file);
        }
        // Archive types outside 0 to 4 pass without any file checks.
        return true;
    }

    /**
     * Turns one project node into collector input, recursing through containers. The source file
     * branch must stay ahead of the final FileNode branch, since a JavaFileNode is a FileNode (see
     * the cast below) and would otherwise be packed as a plain resource.
     */
    private void collectNode(Node node) {
        if (node instanceof JavaFileNode) {
            // Children of a source file are collected first, then every class the file declares is
            // looked up as a compiled class.
            Node[] displayChildren = node.getDisplayChildren();
            for (int i = 0; i < displayChildren.length; i++) {
                collectNode(displayChildren[i]);
            }
            FileNode node1 = (JavaFileNode) node;
            JotClass[] classes = jotPackages.getSourceFile(node1.getUrl()).getClasses();
            if (classes != null) {
                for (int i = 0; i < classes.length; i++) {
                    // Looks up by name with the same second argument, 1, used elsewhere in this
                    // class. A class with no compiled form is recorded once in missingClasses
                    // instead of stopping the walk.
                    JotClass jc = jotPackages.getClass(classes[i].getName(), 1);
                    if (jc != null) {
                        // The cast assumes each found class is a ClsClass, that is, one read from
                        // class-file bytes.
                        classCollector.addClass(new ClassWrapper((ClsClass) jc), true);
                    } else {
                        if (missingClasses == null) {
                            missingClasses = new ArrayList();
                        }
                        if (!missingClasses.contains(classes[i].getName())) {
                            missingClasses.add(classes[i].getName());
                        }
                    }
                }
            }
        } else if (node instanceof ClassFileNode) {
            try {
                // Parses the class straight from the node's bytes instead of looking it up by
                // name. An IOException is only logged, and that node is skipped.
                InputStream inputStream = ((ClassFileNode) node).getInputStream();
                ClsClass cc = new ClsClass(jotPackages, inputStream);
                if (cc != null) {
                    classCollector.addClass(new ClassWrapper(cc), true);
                }
                inputStream.close();
            } catch (IOException e) {
                System.err.println("Failed to get input stream for file: "
                        + node.getDisplayName());
            }
        } else if (node instanceof PackageNode) {
            Node[] displayChildren = node.getDisplayChildren();
            for (int i = 0; i < displayChildren.length; i++) {
                collectNode(displayChildren[i]);
            }
        } else if (node instanceof FolderNode) {
            // Folders are walked through getChildren, while the other container nodes use
            // getDisplayChildren.
            Node[] children = node.getChildren();
            for (int i = 0; i < children.length; i++) {
                collectNode(children[i]);
            }
        } else if (node instanceof IDLFileNode) {
            Node[] displayChildren = node.getDisplayChildren();
            for (int i = 0; i < displayChildren.length; i++) {
                collectNode(displayChildren[i]);
            }
        } else if (node instanceof FileNode) {
            // Any file node not matched above is handed to the collector as a plain resource.
            classCollector.addNode(node);
        }
    }

    /**
     * Notifies the controller that it can now collect necessary changes.
     */
    void runProcessing() {
        // Resolves dependencies of classes queued since the last processNodes, for example through
        // addClass. It adds the results to the tree and shows any classes that could not be found.
        progressDialog.showCard("Processing");
        progressDialog.setVisible(true);
        classCollector.collectPending(progressDialog);
        progressDialog.setVisible(false);
        ArrayList classes = classCollector.getClasses();
        nodeTree.addClasses(classes);
        ArrayList missing = classCollector.getMissingClasses();
        if (missing != null) {
            MissingFilesDialog.showMissingFiles(parentComponent, Messages
                    .getString(51), missing);
        }
    }

    /**
     * Notifies the controller that the user has excluded a file.
     */
    void addExcludedFile(String path) {
        excludedFiles.add(path);
    }

    /**
     * Notifies the controller that the user has excluded a class.
     */
    void addExcludedClass(String className) {
        excludedClasses.add(className);
    }

    /**
     * Notifies the controller that the user has excluded a directory.
     */
    void addExcludedDir(String path) {
        excludedDirs.add(path);
    }

    /**
     * Notifies the controller that the user has requested a package.
     */
    void addPackageClasses(String className) {
        // Expects a pattern such as "com.x.util.*" that contains at least one '.'. The pattern is
        // recorded once in extraClasses, and the package name is cut at the last '.', giving
        // "com.x.util".
        if (!extraClasses.contains(className)) {
            extraClasses.add(className);
        }
        String packageName = className.substring(0, className.lastIndexOf('.'));
        ArrayList filesArray = jotPackages.getFilesArray(packageName, 1);
        for (int i=0;i<filesArray.size();i++) {
            // Each file in the package is queued by its base name, so "Foo.class" becomes
            // "com.x.util.Foo". These single classes are not added to extraClasses, so only the
            // pattern is saved.
            String name = ((JotFile) filesArray.get(i)).getName();
            int lastIndexOf = name.lastIndexOf('.');
            addClass(packageName+'.'+name.substring(0,lastIndexOf), false);
        }
    }

    /**
     * Notifies the controller that a class or package has been requested.  If
     * addToExtras is true, the class or package is added to the list of extra classes.
     */
    void addClass(String className, boolean addToExtras) {
        // Only a call with addToExtras true records the name. addPendingClasses passes false so
        // that replaying saved requests adds no duplicates; a class that cannot be loaded is only
        // logged.
        if (addToExtras && !extraClasses.contains(className)) {
            extraClasses.add(className);
        }
        JotClass jc = jotPackages.getClass(className, 1);
        if (jc != null) {
            classCollector.addClass(new ClassWrapper((ClsClass) jc), true);
        } else {
            System.err.println("Failed to load class: " + className);
        }
    }

    /**
     * Notifies the controller that the user has selected a new file.
     */
    boolean addExtraFile(String path) {
        // Returns true only when the path is new, so the caller can tell whether to add an entry
        // for it.
        if (!extraFiles.contains(path)) {
            extraFiles.add(path);
            return true;
        }
        return false;
    }

    /**
     * Returns the list itself rather than a copy, so changes made by callers are what saveSettings
     * stores.
     */
    ArrayList getDisabledNodes() {
        return disabledNodes;
    }

    void addDisabledNode(Node node) {
        if (!disabledNodes.contains(node)) {
            disabledNodes.add(node);
        }
    }

    /**
     * Replays saved class requests after the nodes are walked. Entries ending in ".*" expand to
     * every class in their package. toString is used because loaded entries are plain strings.
     */
    private void addPendingClasses() {
        for (int i = 0; i < this.extraClasses.size(); i++) {
            String entry = this.extraClasses.get(i).toString();
            if (entry.endsWith(".*")) {
                addPackageClasses(entry);
            } else {
                addClass(entry, false);
            }
        }
    }

    /**
     * Notifies the controller that new nodes have been selected.
     */
    private void processNodes(ArrayList nodes) {
        // Rebuilds the collector from a node selection and loads the tree with the classes found.
        // The whole run is skipped when the selection equals the last one.
        if (lastNodes != null && lastNodes.equals(nodes)) {
            return;
        }
        lastNodes = nodes;
        // Each run starts from a new collector, so classes queued by an earlier selection are
        // dropped.
        classCollector = new ClassCollector(jotPackages);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(parentComponent);
        }
        progressDialog.setVisible(true);
        progressDialog.showCard("Node");
        for (int i = 0; i < nodes.size(); i++) {
            collectNode((Node) nodes.get(i));
        }
        // Saved extra classes are queued after the node walk, so dependency collection covers both
        // sources in a single collectPending pass.
        addPendingClasses();
        progressDialog.showCard("Processing");
        classCollector.collectPending(progressDialog);
        progressDialog.setVisible(false);
        ArrayList classes = classCollector.getClasses();
        ArrayList dependencies = classCollector.getDependencies();
        // The saved extra and excluded lists go to the tree along with the new classes, so earlier
        // choices can be shown again.
        nodeTree.loadSelection(classes, dependencies, extraFiles, excludedDirs,
                excludedClasses, excludedFiles);
        ArrayList missing = classCollector.getMissingClasses();
        // Merges the names found missing during the node walk with the collector's own list and
        // shows them in one dialog. For example, [A] from the walk and [A, B] from the collector
        // show [A, B]. Only missingClasses is reset afterwards.
        if (missingClasses != null && missing != null) {
            for (int i = 0; i < missing.size(); i++) {
                Object name = missing.get(i);
                if (!missingClasses.contains(name)) {
                    missingClasses.add(name);
                }
            }
            MissingFilesDialog.showMissingFiles(parentComponent, Messages
                    .getString(51), missingClasses);
            missingClasses = null;
        } else if (missingClasses != null) {
            MissingFilesDialog.showMissingFiles(parentComponent, Messages
                    .getString(51), missingClasses);
            missingClasses = null;
        } else if (missing != null) {
            MissingFilesDialog.showMissingFiles(parentComponent, Messages
                    .getString(51), missing);
        }
    }

    /**
     * Does the necessary writing and copying of files.
     */
    boolean deploy(int mode) {
        // Mode 1 first clears the disabled nodes and reprocesses the settings panel's current
        // selection. Any other mode writes whatever the tree holds already. An empty selection
        // stops the deploy before anything is written.
        if (mode == 1) {
            disabledNodes.clear();
            ArrayList selected = nodeSource.getSelectedNodes();
            if (selected.size() == 0) {
                JOptionPane.showMessageDialog(parentComponent, Messages
                        .getString(48), Messages
                        .getString(57), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            processNodes(selected);
        }
        File file = null;
        ManifestWriter writer = null;
        int tempFlag = 0;
        FileCopyInterface fci = null;
        try {
            // Options are copied into the fields here so that saveSettings records exactly what
            // was deployed.
            archiveType = optionsPanel.getArchiveType();
            outputFile = optionsPanel.getOutputFile();
            manifestFile = optionsPanel.getManifestFile();
            boolean autoGenerate = manifestFile.equals(autoGenerateString);
            extractManifest = optionsPanel.isExtractManifest();
            // An extracted manifest is created beside the project file if it is absent. Otherwise
            // a temporary file is used, and tempFlag marks it for deletion once the archive is
            // written.
            if (autoGenerate) {
                if (extractManifest) {
                    file = new File(getManifestPath());
                    if (file.exists() == false) {
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    }
                } else {
                    file = File.createTempFile("dep", ".mf");
                    tempFlag = 1;
                }
                // When the application runner gives a non-empty main class name for a
                // RunConfiguration built with argument 0, the manifest writer is given that name;
                // otherwise it gets only the file.
                Runner runner = RuntimeManager.getRunner(ApplicationRunner.class.getName());
                if (runner instanceof ApplicationRunner) {
                    RunConfiguration configuration = new RunConfiguration(project, 0);
                    configuration.readProperties();
                    String mainClassName = ((ApplicationRunner) runner).getMainClassName(project,
                            configuration.getMap());
                    if (mainClassName != null && mainClassName.length() > 0) {
                        writer = new ManifestWriter(file, mainClassName);
                    } else {
                        writer = new ManifestWriter(file);
                    }
                } else {
                    writer = new ManifestWriter(file);
                }
            }
            // Types 1 and 3 set method 0 and types 2 and 4 set method 8, which are the ZIP
            // format's stored and deflated method codes. Types 1 and 3 differ only in the
            // extension that validateOptions requires. Any other type leaves fci null.
            switch (archiveType) {
            case 0:
                fci = new FileCopier();
                fci.openOutput(outputFile);
                break;

            case 1:
                fci = new ZipFilePacker();
                fci.openOutput(outputFile);
                fci.setMethod(0);
                break;
            case 2:
                fci = new ZipFilePacker();
                fci.openOutput(outputFile);
                fci.setMethod(8);
                break;
            case 3:
                fci = new ZipFilePacker();
                fci.openOutput(outputFile);
                fci.setMethod(0);
                break;
            case 4:
                fci = new ZipFilePacker();
                fci.openOutput(outputFile);
                fci.setMethod(8);
                break;
            default:
                fci = null;
                break;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(parentComponent);
            }
            progressDialog.showCard("Deploying");
            progressDialog.setVisible(true);
            project.getProjectPath().toString();
            // The three excluded lists are cleared before the checked entries are read, so the
            // lists saved at the end hold only what is added after this point.
            excludedDirs.clear();
            excludedClasses.clear();
            excludedFiles.clear();
            ArrayList entries = nodeTree.getCheckedEntries();
            // Each found flag goes from 0 to 1 at most once per deploy, so a warning is shown at
            // most once however many classes match.
            int dataStoreFound = 0;
            int visiBrokerFound = 0;
            for (int e = 0; e < entries.size(); e++) {
                CheckableTreeNode entry = (CheckableTreeNode) entries.get(e);
                if (entry instanceof ClassTreeNode) {
                    ClassTreeNode treeNode = (ClassTreeNode) entry;
                    // Class entries are looked up again by name, and names that no longer resolve
                    // are skipped without a message.
                    ClsClass cc = (ClsClass) jotPackages.getClass(treeNode.className, 1);
                    if (cc != null) {
                        String name = cc.getName();
                        byte[] buffer = cc.getBuffer();
                        long timestamp = cc.getFile().getTimestamp();
                        if (checkDataStore && dataStoreFound == 0
                                && name.startsWith("com.borland.datastore")) {
                            dataStoreFound = 1;
                        }
                        if (checkVisiBroker && visiBrokerFound == 0) {
                            if (name.startsWith("com.visigenic")) {
                                visiBrokerFound = 1;
                            } else if (name.startsWith("com.inprise.vbroker")) {
                                visiBrokerFound = 1;
                            }
                        }
                        // A class name maps to its archive path, so "com.x.Foo" becomes
                        // "com/x/Foo.class".
                        String entryName = name.replace('.', '/').concat(".class");
                        progressDialog.setDeployingText(entryName);
                        fci.addFile(entryName, buffer, timestamp);
                        if (autoGenerate) {
                            writer.writeClassEntry(cc);
                        }
                    }
                } else if (entry instanceof FileEntryNode) {
                    // Each file is opened twice, once for the archive and once for the manifest
                    // writer, because the first stream is used up by the copy. A failure on one
                    // file is logged, and the loop moves on to the next entry.
                    try {
                        FileEntryNode fileEntry = (FileEntryNode) entry;
                        Url url = fileEntry.getUrl();
                        String nodeName = fileEntry.getNodeName();
                        FileNode fileNode = project.getNode(url);
                        InputStream inputStream = fileNode.getInputStream();
                        long timestamp = fileNode.getTimestamp();
                        if (inputStream == null) {
                            System.err.println("could not add file " + nodeName + " to "
                                    + outputFile);
                        } else {
                            fci.addFile(nodeName, inputStream, timestamp);
                            inputStream.close();
                            if (autoGenerate) {
                                InputStream inputStream1 = fileNode.getInputStream();
                                writer.writeResourceEntry(nodeName, inputStream1);
                                inputStream1.close();
                            }
                        }
                    } catch (Exception e1) {
                        System.err.println("IOException: " + e1.getMessage());
                    }
                }
            }
            // The writer is closed before its file is read back, so the manifest is complete. It
            // is added last, under META-INF/MANIFEST.MF, with the current time as its timestamp.
            if (autoGenerate) {
                writer.close();
                InputStream manifestStream = new FileInputStream(file);
                try {
                    fci.addFile("META-INF/MANIFEST.MF", manifestStream, System.currentTimeMillis());
                } finally {
                    manifestStream.close();
                }
                if (extractManifest) {
                    // The extracted manifest is put under the project node.
                    project.getNode(new Url(new File(getManifestPath()))).setParent(project);
                }
            } else {
                // The chosen manifest's position in manifestNames selects its node in
                // manifestNodes, so the two lists must stay in the same order.
                int indexOf = nodeSource.manifestNames.indexOf(manifestFile);
                FileNode node = (FileNode) nodeSource.manifestNodes.get(indexOf);
                InputStream inputStream = node.getInputStream();
                fci.addFile("META-INF/MANIFEST.MF", inputStream, node.getTimestamp());
                inputStream.close();
            }
            // The output is closed before the temporary manifest is deleted and before any warning
            // dialog appears.
            fci.closeOutput();
            progressDialog.setVisible(false);
            if (tempFlag != 0) {
                System.err.println("Attempting to delete file: " + file);
                file.delete();
            }
            // The warnings come after the archive is finished. A result of 1 from a dialog clears
            // its flag, and saveSettings then stores it, so later deploys skip that check.
            if (checkDataStore && dataStoreFound != 0) {
                String warning = Messages.getString(42)
                        + "  " + Messages.getString(43);
                if (WarningDialog.showWarning(parentComponent,
                        Messages.getString(15), warning) == 1) {
                    checkDataStore = false;
                }
            }
            if (checkVisiBroker && visiBrokerFound != 0) {
                String warning = Messages.getString(49)
                        + "  " + Messages.getString(50);
                if (WarningDialog.showWarning(parentComponent,
                        Messages.getString(59), warning) == 1) {
                    checkVisiBroker = false;
                }
            }
            saveSettings();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e2) {
            }
            try {
                if (fci != null) {
                    fci.closeOutput();
                }
            } catch (Exception e2) {
            }
            if (tempFlag != 0 && file != null) {
                file.delete();
            }
            if (progressDialog != null) {
                progressDialog.setVisible(false);
            }
            JOptionPane.showMessageDialog(parentComponent, e.getMessage(), Messages
                    .getString(57), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // After a successful deploy the dialog is disposed and the collector dropped, so the next
        // processNodes creates new ones.
        progressDialog.dispose();
        progressDialog = null;
        classCollector = null;
        return true;
    }

    /**
     * Reprocesses the currently selected nodes.
     */
    boolean refreshNodes() {
        // Clears disabled nodes before reprocessing. processNodes still returns early if the
        // selection equals the last one, and the method always returns true.
        disabledNodes.clear();
        processNodes(nodeSource.getSelectedNodes());
        return true;
    }

    /**
     * Tries suffixes 1, 2, 3 and so on until a file name is free. With base "App" and ".jar", if
     * App1.jar exists it returns "App2.jar". It returns only the name, with backslashes turned
     * into '/'.
     */
    String uniqueFileName(String dir, String baseName, String extension) {
        int suffix = 1;
        while (true) {
            File file = new File(dir, baseName + suffix + extension);
            if (file.exists() == false) {
                return file.getName().replace('\\', '/');
            }
            suffix++;
        }
    }

    /**
     * Joins the project's output path, a '/' and a free name, then turns every '/' into the
     * platform separator. An output path "C:\out" gives "C:\out/App1.jar" and then
     * "C:\out\App1.jar".
     */
    String defaultOutputFile() {
        String outPath = project.getPaths().getOutPath().getFile().toString()
                .concat(String.valueOf('/'));
        String name = uniqueFileName(outPath, Messages.getString(32),
                ".jar");
        return outPath.concat(name).replace('/', File.separatorChar);
    }

    /**
     * Connects the controller to the output option panel.
     */
    void setOptionsPanel(ArchiveOptionsPanel optionsPanel) {
        // The listener is registered before the stored options are pushed into the panel, and the
        // stored output file is set after the archive type.
        this.optionsPanel = optionsPanel;
        this.optionsPanel.archiveTypeComboBox.addItemListener(this);
        this.optionsPanel.setManifestChoices(nodeSource.manifestNames);
        this.optionsPanel.setArchiveType(archiveType);
        this.optionsPanel.setOutputFile(outputFile);
        this.optionsPanel.setManifestFile(manifestFile);
        this.optionsPanel.setExtractManifest(extractManifest);
    }

    /**
     * Connects the controller to the node tree panel.
     */
    void setNodeTree(DeploymentTreePanel nodeTree) {
        this.nodeTree = nodeTree;
    }

    /**
     * Connects the controller to the node source panel.
     */
    void setNodeSource(JarSettingsPanel nodeSource) {
        this.nodeSource = nodeSource;
    }

    /**
     * Gets the current project.
     */
    JBProject getProject() {
        return project;
    }

    private String defaultManifestName() {
        String displayName = project.getDisplayName();
        int lastIndexOf = displayName.lastIndexOf('.');
        if (lastIndexOf != -1) {
            displayName = displayName.substring(0, lastIndexOf);
        }
        return displayName.concat(".mf");
    }

    /**
     * Swaps the project file's extension, cut at the last '.', for ".mf": "/p/App.proj" becomes
     * "/p/App.mf". A path with no '.' just gets ".mf" appended.
     */
    private String getManifestPath() {
        String path = project.getUrl().getFileObject().toString();
        int lastIndexOf = path.lastIndexOf('.');
        if (lastIndexOf != -1) {
            path = path.substring(0, lastIndexOf);
        }
        return path.concat(".mf");
    }

    /**
     * Same derivation as getManifestPath: "/p/App.proj" becomes "/p/App.deployment.properties".
     */
    private String getSettingsPath() {
        String path = project.getUrl().getFileObject().toString();
        int lastIndexOf = path.lastIndexOf('.');
        if (lastIndexOf != -1) {
            path = path.substring(0, lastIndexOf);
        }
        return path.concat(".deployment.properties");
    }

    /**
     * Stores a list in chunks of 8 items, each item followed by ';', with the chunk count rounded
     * up. Ten items give a count of 2: prefix0 holds items 0 to 7, and prefix1 holds "i;j;". An
     * empty list stores a count of "0" and no chunks.
     */
    private void saveList(String countKey, String prefix, ArrayList list, Properties properties) {
        int chunkSize = 8;
        int size = list.size();
        int chunkCount = size % chunkSize == 0 ? size / chunkSize : size / chunkSize + 1;
        properties.put(countKey, Integer.toString(chunkCount));
        for (int chunk = 0; chunk < chunkCount; chunk++) {
            int start = chunk * chunkSize;
            String chunkText = new String();
            for (int k = start; k < start + chunkSize && k < size; k++) {
                chunkText = chunkText + list.get(k) + ';';
            }
            properties.put(prefix + chunk, chunkText);
        }
    }

    /**
     * Appends to the list without clearing it first. A missing or empty count reads as zero
     * chunks, and a count that is not a number ends loading quietly.
     */
    private void loadList(String countKey, String prefix, ArrayList list, Properties properties) {
        try {
            int count = 0;
            String countValue = properties.getProperty(countKey);
            if (countValue != null && countValue.length() != 0) {
                count = Integer.parseInt(countValue);
            }
            for (int chunk = 0; chunk < count; chunk++) {
                String chunkValue = properties.getProperty(prefix + chunk);
                // StringTokenizer skips empty tokens, so an empty string saved in a list does not
                // come back.
                StringTokenizer tokenizer = new StringTokenizer(chunkValue, ";", false);
                while (tokenizer.hasMoreTokens()) {
                    list.add(tokenizer.nextToken());
                }
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Both check flags are written only when false. Their absence therefore means true on load,
     * which matches the constructor's defaults. A write failure is only logged.
     */
    private void saveSettings() {
        OrderedProperties properties = new OrderedProperties();
        properties.put(archiveTypeKey, Integer.toString(archiveType));
        properties.put(outputFileKey, outputFile);
        properties.put(manifestFileKey, manifestFile);
        properties.put(extractManifestKey, new Boolean(extractManifest).toString());
        saveList(disabledNodeKeysKey, disabledNodesKey, disabledNodes, properties);
        saveList(extraClassKeysKey, extraClassKey, extraClasses, properties);
        saveList(extraFileKeysKey, extraFileKey, extraFiles, properties);
        saveList(excludedDirKeysKey, excludedDirKey, excludedDirs, properties);
        saveList(excludedClassKeysKey, excludedClassKey, excludedClasses, properties);
        saveList(excludedFileKeysKey, excludedFileKey, excludedFiles, properties);
        if (!checkDataStore) {
            properties.put(dataStoreKey, "false");
        }
        if (!checkVisiBroker) {
            properties.put(visiBrokerKey, "false");
        }
        try {
            OutputStream stream = new BufferedOutputStream(new FileOutputStream(getSettingsPath()));
            properties.save(stream, null);
            stream.close();
        } catch (IOException e) {
            System.err.println("DeploymentWizard: Unable to save: " + getSettingsPath());
        }
    }

    /**
     * A missing settings file raises an IOException, which leaves every default in place. A bad
     * archive type number stops loading at that point, leaving the later settings unchanged.
     */
    private void loadSettings() {
        OrderedProperties properties = new OrderedProperties();
        try {
            InputStream stream = new BufferedInputStream(new FileInputStream(getSettingsPath()));
            properties.load(stream);
            stream.close();
            String archiveTypeValue = properties.getProperty(archiveTypeKey);
            if (archiveTypeValue != null && archiveTypeValue.length() != 0) {
                archiveType = Integer.parseInt(archiveTypeValue);
            }
            // These two are replaced even when their key is absent, unlike the archive type and
            // the flags, which are checked for an empty value first.
            outputFile = properties.getProperty(outputFileKey);
            manifestFile = properties.getProperty(manifestFileKey);
            String extractValue = properties.getProperty(extractManifestKey);
            if (extractValue != null && extractValue.length() != 0) {
                extractManifest = Boolean.valueOf(extractValue).booleanValue();
            }
            loadList(disabledNodeKeysKey, disabledNodesKey, disabledNodes, properties);
            loadList(extraClassKeysKey, extraClassKey, extraClasses, properties);
            loadList(extraFileKeysKey, extraFileKey, extraFiles, properties);
            loadList(excludedDirKeysKey, excludedDirKey, excludedDirs, properties);
            loadList(excludedClassKeysKey, excludedClassKey, excludedClasses, properties);
            loadList(excludedFileKeysKey, excludedFileKey, excludedFiles, properties);
            String checkDataStoreValue = properties.getProperty(dataStoreKey);
            if (checkDataStoreValue != null && checkDataStoreValue.length() != 0) {
                checkDataStore = Boolean.valueOf(checkDataStoreValue).booleanValue();
            }
            String checkVisiBrokerValue = properties.getProperty(visiBrokerKey);
            if (checkVisiBrokerValue != null && checkVisiBrokerValue.length() != 0) {
                checkVisiBroker = Boolean.valueOf(checkVisiBrokerValue).booleanValue();
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Sets the parent component for dialogs.
     */
    void setParentComponent(Component parent) {
        parentComponent = parent;
    }

    /**
     * Sets the new project for controller to work with.
     */
    void setProject(JBProject project) {
        // The default output file is computed before loadSettings so that a saved path can replace
        // it. The lists are not cleared here, so a second call appends the loaded entries to those
        // already held.
        this.project = project;
        jotPackages = project.getJotPackages();
        if (jotPackages instanceof JBPackages) {
            ((JBPackages)jotPackages).clearClassLoader();
        }
        outputFile = defaultOutputFile();
        loadSettings();
    }

    public DeploymentController() {
        manifestFile = DeploymentWizardConstants.autoGenerateString;
        extractManifest = false;
        disabledNodes = new ArrayList();
        extraClasses = new ArrayList();
        extraFiles = new ArrayList();
        excludedDirs = new ArrayList();
        excludedClasses = new ArrayList();
        excludedFiles = new ArrayList();
        checkDataStore = true;
        checkVisiBroker = true;
    }

    private static final String depManKey = "DepMan";
}
