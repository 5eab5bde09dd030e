// Run by gmavenplus-plugin:execute in the generate-sources phase (bindings: project, session, log).
//
// 1. For every resolved dependency of type "aar" (any scope): unpack classes.jar, res/,
//    AndroidManifest.xml and libs/*.jar into target/aar/<g>/<a>-<v>/, then point the Maven
//    artifact at classes.jar and mark it "added to class path". javac, kotlinc and surefire
//    all build their class paths from project.getArtifacts(), so they now see the AAR's classes.
// 2. Merge the app's res/ with the res/ of every non-test AAR with aapt 1 into
//    target/resources.ap_ and generate R.java for the app and for every library package
//    (--extra-packages), into target/generated-sources/r (added as a compile source root).
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File fwPatchSrc = new File(base, 'src/main/aapt-framework-patch')
String aapt = project.properties.getProperty('aapt.executable', 'aapt')
String frameworkRes = project.properties.getProperty('android.framework.res',
        '/usr/share/android-framework-res/framework-res.apk')

def run = { List<String> cmd ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = p.inputStream.getText('UTF-8')
    int rc = p.waitFor()
    // aapt 1 warns once per look-up when two packages share id 0x01 (framework + patch): noise
    def lines = out.readLines().findAll { !(it =~ /ResourceType W .*(entry count inconsistent|is beyond type entryCount)/) }
    if (rc != 0) {
        throw new IllegalStateException("command failed (${rc}): ${cmd.join(' ')}\n${lines.join('\n')}")
    }
    lines.each { log.debug(it) }
}

// ---- unpack ---------------------------------------------------------------------------
def unpack = { File aar, File dir ->
    dir.deleteDir()
    dir.mkdirs()
    new ZipFile(aar).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            String n = e.name
            if (e.isDirectory()) return
            if (!(n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt'
                    || n.startsWith('res/') || (n.startsWith('libs/') && n.endsWith('.jar')))) return
            File f = new File(dir, n)
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> Files.copy(ins, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
    // aapt 1 does not know the short form <id name="x"/> (aapt2 does): rewrite it.
    File res = new File(dir, 'res')
    if (res.isDirectory()) {
        res.eachDirMatch(~/values.*/) { vd ->
            vd.eachFileMatch(~/.*\.xml/) { File x ->
                String s = x.getText('UTF-8')
                String t = s.replaceAll(/<id\s+name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                            .replaceAll(/<id\s+name="([^"]*)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                // aapt 1 rejects a format on a framework attr inside <declare-styleable>
                // ("Attribute "android:translationX" has already been defined"): drop the format.
                t = t.replaceAll(/<attr(\s[^>]*?)?\s+format="[^"]*"([^>]*?\bname="android:[^"]+")/, '<attr$1$2')
                     .replaceAll(/<attr(\s[^>]*?\bname="android:[^"]+")\s+format="[^"]*"/, '<attr$1')
                if (t != s) x.setText(t, 'UTF-8')
            }
        }
    }
    // An AAR may carry extra jars in libs/: fold them into one jar with classes.jar.
    File libs = new File(dir, 'libs')
    File classes = new File(dir, 'classes.jar')
    if (libs.isDirectory() && libs.listFiles().length > 0) {
        File all = new File(dir, 'classes-all.jar')
        Set<String> seen = new HashSet<>()
        new ZipOutputStream(new FileOutputStream(all)).withCloseable { zout ->
            ([classes] + (libs.listFiles() as List).sort()).findAll { it.isFile() }.each { File j ->
                new ZipFile(j).withCloseable { zf ->
                    zf.entries().each { ZipEntry e ->
                        if (e.isDirectory() || !seen.add(e.name)) return
                        zout.putNextEntry(new ZipEntry(e.name))
                        zf.getInputStream(e).withCloseable { zout << it }
                        zout.closeEntry()
                    }
                }
            }
        }
    }
}

def classesHandler = new DefaultArtifactHandler('aar')
classesHandler.extension = 'aar'
classesHandler.language = 'java'
classesHandler.addedToClasspath = true

List<File> libRes = []
LinkedHashSet<String> libPackages = new LinkedHashSet<>()
Map<String, List<File>> rTxtByPackage = [:].withDefault { [] }
int count = 0
project.artifacts.each { a ->
    if (a.type != 'aar') return
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    String key = 'v2:' + aar.absolutePath + ':' + aar.lastModified()
    if (!stamp.isFile() || stamp.text != key) {
        unpack(aar, dir)
        stamp.text = key
    }
    File jar = new File(dir, 'classes-all.jar')
    if (!jar.isFile()) jar = new File(dir, 'classes.jar')
    // Kotlin-multiplatform root artifacts (e.g. lifecycle-runtime 2.10) are "anchor" AARs with
    // no classes.jar and no res/: the real code is in the -android AAR they depend on.
    if (!jar.isFile()) return
    a.file = jar
    a.artifactHandler = classesHandler
    count++

    if (a.scope == 'test') return  // test-only AARs (androidx.test:monitor, ...): classes only
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libRes << res
    def m = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /(?s)<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/)
    if (m.find()) {
        libPackages << m.group(1)
        File rTxt = new File(dir, 'R.txt')
        rTxtByPackage[m.group(1)] << rTxt  // may not exist (very old AARs)
    }
}
log.info("AARs on the class path: ${count}; library res dirs: ${libRes.size()}")

// ---- framework patch: attrs newer than API 29 (e.g. android:lStar), ids as in API 35 ----
List<String> includes = []
if (fwPatchSrc.isDirectory()) {
    File fwPatch = new File(target, 'aapt-framework-patch.apk')
    run([aapt, 'package', '-f', '-x', '-M', new File(fwPatchSrc, 'AndroidManifest.xml').path,
         '-S', new File(fwPatchSrc, 'res').path, '-F', fwPatch.path])
    includes += ['-I', fwPatch.path]
}
includes += ['-I', frameworkRes]

// ---- aapt: merged resource table + R classes ------------------------------------------------
String appPackage = ((manifest.getText('UTF-8') =~ /(?s)<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/)[0][1])
libPackages.remove(appPackage)
// Library R classes: by default only the symbols the library declares in its R.txt (as the
// Android Gradle plugin does), with the merged values; -Daar.fullR=true makes aapt write the
// complete R for every library package (--extra-packages: ~3000 fields each, slower javac).
boolean fullR = Boolean.parseBoolean(session.userProperties.getProperty('aar.fullR',
        project.properties.getProperty('aar.fullR', 'false')))
List<String> extraPackages = libPackages.findAll { pkg -> fullR || !rTxtByPackage[pkg].any { it.isFile() } }.toList()
// the app's own code also reads R under these packages
extraPackages += project.properties.getProperty('app.extraRPackages', '').tokenize(',')
File rTmp = new File(target, 'aapt-r')
rTmp.deleteDir()
rTmp.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
File appAssets = new File(base, 'src/main/assets')
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
if (extraPackages) cmd += ['--extra-packages', extraPackages.join(':')]
cmd += includes
cmd += ['-J', rTmp.path, '-F', apk.path]
long t0 = System.currentTimeMillis()
run(cmd)

// app R.java -> type -> name -> [isArray, value]
File appR = new File(rTmp, appPackage.replace('.', '/') + '/R.java')
Map<String, Map<String, List>> merged = [:].withDefault { [:] }
String cls = null
def mm = (appR.getText('UTF-8').replaceAll(/(?s)\/\*.*?\*\//, '') =~
        /(?s)public static final class (\w+)\s*\{|public static final int(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|[^;]+);/)
while (mm.find()) {
    if (mm.group(1)) cls = mm.group(1)
    else merged[cls][mm.group(3)] = [mm.group(2) != null, mm.group(4).trim().replaceAll(/\s+/, ' ')]
}
int missing = 0
(libPackages - extraPackages).each { String pkg ->
    Map<String, LinkedHashSet<String>> wanted = [:].withDefault { new LinkedHashSet<String>() }
    rTxtByPackage[pkg].findAll { it.isFile() }.each { File rTxt ->
        rTxt.eachLine('UTF-8') { String line ->
            def p = line.trim().split(/\s+/, 4)
            if (p.length >= 3) wanted[p[1]] << p[2]
        }
    }
    StringBuilder sb = new StringBuilder("/* Generated from the merged resource table and R.txt. */\n")
    sb << "package ${pkg};\n\npublic final class R {\n    private R() {}\n"
    wanted.each { String type, Set<String> names ->
        sb << "    public static final class ${type} {\n        private ${type}() {}\n"
        names.each { String name ->
            def v = merged[type][name]
            if (v == null) { missing++; log.debug("no merged value for ${pkg}.R.${type}.${name}"); return }
            sb << "        public static final int${v[0] ? '[]' : ''} ${name} = ${v[1]};\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    File out = new File(rTmp, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.setText(sb.toString(), 'UTF-8')
}
if (missing) log.warn("${missing} R.txt symbols have no value in the merged table (left out)")
log.info("aapt: ${apk.name} + R for ${libPackages.size() + 1} packages " +
        "(${extraPackages.size()} by --extra-packages) in ${System.currentTimeMillis() - t0} ms")

// copy R.java files only when changed, so the compilers stay incremental
rTmp.eachFileRecurse { File f ->
    if (!f.isFile()) return
    File dst = new File(rDir, rTmp.toPath().relativize(f.toPath()).toString())
    if (!dst.isFile() || dst.text != f.text) {
        dst.parentFile.mkdirs()
        Files.copy(f.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
if (rDir.isDirectory()) {
    rDir.eachFileRecurse { File f ->
        if (f.isFile() && !new File(rTmp, rDir.toPath().relativize(f.toPath()).toString()).isFile()) f.delete()
    }
}
project.addCompileSourceRoot(rDir.path)

// ---- the app's sources: src/main/java and stubs/ -------------------------------------------
// Both kotlinc and javac compile one copy of the two trees.
File srcCopy = new File(target, 'generated-sources/app')
srcCopy.deleteDir()
['src/main/java', 'stubs'].each { String root ->
    File dir = new File(base, root)
    if (!dir.isDirectory()) return
    dir.eachFileRecurse { File f ->
        if (!f.isFile()) return
        if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        File dst = new File(srcCopy, dir.toPath().relativize(f.toPath()).toString())
        dst.parentFile.mkdirs()
        Files.copy(f.toPath(), dst.toPath())
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcCopy.path)
project.addCompileSourceRoot(rDir.path)
