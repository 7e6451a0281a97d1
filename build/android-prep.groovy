// Prepares the Android side of the Maven build (run by gmavenplus in generate-sources):
// 1. mirrors the sources into target/staged-src/main (hard links), leaving out build/excluded-sources.txt;
// 2. resolves the never-activated profile `android-deps` (AARs and jars, highest version wins, group pins),
//    unpacks each AAR and puts its classes on the project's class path;
// 3. compiles src/main/res with the libraries' res/ through Debian's aapt into target/resources.ap_
//    (app ids pinned by res/values/public.xml) and writes the libraries' R classes.
import java.nio.file.*
import java.util.zip.ZipFile
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.collection.*
import org.eclipse.aether.graph.*
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.util.graph.transformer.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir.toPath()
def target = Paths.get(project.build.directory)
Files.createDirectories(target)
def prop = { String k, String d -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: d }
long t0 = System.currentTimeMillis()

// ---------- 1. staged sources ----------
def staged = target.resolve('staged-src/main')
if (Files.exists(staged)) { staged.toFile().deleteDir() }
Files.createDirectories(staged)
def excludeFile = Paths.get(prop('android.excludes', base.resolve('build/excluded-sources.txt').toString()))
def matchers = []
if (Files.exists(excludeFile)) {
    excludeFile.readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }.each {
        matchers << FileSystems.default.getPathMatcher('glob:' + it)
    }
}
int linked = 0, left = 0
['src/main/java', 'src/main/kotlin', 'stubs/alligator/kotlin', 'stubs/libs/kotlin', 'stubs/walletconnect/kotlin', 'stubs/webrtc/kotlin'].each { root ->
    def src = base.resolve(root)
    if (!Files.isDirectory(src)) return
    Files.walk(src).filter { Files.isRegularFile(it) }.forEach { f ->
        def rel = src.relativize(f)
        if (matchers.any { it.matches(rel) }) { left++; return }
        def dest = staged.resolve(rel.toString())
        Files.createDirectories(dest.parent)
        Files.createLink(dest, f)
        linked++
    }
}
log.info("android-prep: staged ${linked} source files, left out ${left}")

// ---------- 2. the Android dependency graph ----------
def profile = project.model.profiles.find { it.id == 'android-deps' }
RepositorySystem system = session.container.lookup(RepositorySystem)
def repos = project.remoteProjectRepositories

def pinGroups = [:]
prop('android.pinGroups', '').split(',').findAll { it.trim() }.each { def p = it.trim().split(':'); pinGroups[p[0..-2].join(':')] = p[-1] }
def pinExceptions = prop('android.pinExceptions', '').split(',').collect { it.trim() } as Set

class PinManager implements DependencyManager {
    Map pins; Set exceptions
    DependencyManagement manageDependency(Dependency d) {
        def a = d.artifact
        def v = pins[a.groupId + ':' + a.artifactId] ?: pins[a.groupId]
        if (v == null || exceptions.contains(a.groupId + ':' + a.artifactId) || a.version == v) return null
        def m = new DependencyManagement(); m.setVersion(v); return m
    }
    DependencyManager deriveChildManager(DependencyCollectionContext c) { this }
}

// an artifact named `aar` anywhere is an aar everywhere (Gradle POMs name AAR-only artifacts without a type)
class UnifyAar implements DependencyGraphTransformer {
    DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext ctx) {
        def aars = [] as Set
        def seen = Collections.newSetFromMap(new IdentityHashMap())
        def walk
        walk = { DependencyNode n, Closure f -> if (!seen.add(n)) return; f(n); n.children.each { walk(it, f) } }
        walk(root) { n -> if (n.artifact?.extension == 'aar') aars << n.artifact.groupId + ':' + n.artifact.artifactId }
        seen.clear()
        walk(root) { n ->
            def a = n.artifact
            if (a != null && a.extension == 'jar' && aars.contains(a.groupId + ':' + a.artifactId)) {
                n.setArtifact(new AetherArtifact(a.groupId, a.artifactId, a.classifier, 'aar', a.version))
            }
        }
        root
    }
}

class HighestSelector extends ConflictResolver.VersionSelector {
    void selectVersion(ConflictResolver.ConflictContext ctx) {
        def win = null
        for (item in ctx.items) {
            if (win == null) { win = item; continue }
            int c = item.node.version.compareTo(win.node.version)
            if (c > 0 || (c == 0 && item.depth < win.depth)) win = item
        }
        ctx.setWinner(win)
    }
}

def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.setDependencyManager(new PinManager(pins: pinGroups, exceptions: pinExceptions))
rs.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
        new UnifyAar(),
        new ConflictResolver(new HighestSelector(), new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()),
        new JavaDependencyContextRefiner()))

def roots = profile.dependencies.collect { d ->
    new Dependency(new AetherArtifact(d.groupId, d.artifactId, d.classifier, d.type == 'aar' ? 'aar' : 'jar', d.version), 'compile')
}
def collect = new CollectRequest(roots, null, repos)
def collected = system.collectDependencies(rs, collect)
def rootNode = collected.root

def ownKeys = project.artifacts.collectEntries { [(it.groupId + ':' + it.artifactId): it] }
def nodes = [:]
def visit
visit = { DependencyNode n ->
    n.children.each { c ->
        def a = c.artifact
        def key = a.groupId + ':' + a.artifactId
        if (!nodes.containsKey(key) && c.dependency?.scope != 'test') { nodes[key] = c; visit(c) }
    }
}
visit(rootNode)

def resolve = { AetherArtifact a ->
    try { return system.resolveArtifact(rs, new ArtifactRequest(a, repos, null)).artifact.file } catch (Exception e) { return null }
}

def aarDir = target.resolve('aars')
Files.createDirectories(aarDir)
def unpack = { File aar, String name ->
    def dir = aarDir.resolve(name)
    def stamp = dir.resolve('.unpacked')
    if (!Files.exists(stamp)) {
        if (Files.exists(dir)) dir.toFile().deleteDir()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                def out = dir.resolve(e.name).normalize()
                if (!out.startsWith(dir)) return
                if (e.directory) { Files.createDirectories(out) } else {
                    Files.createDirectories(out.parent)
                    z.getInputStream(e).withCloseable { Files.copy(it, out, StandardCopyOption.REPLACE_EXISTING) }
                }
            }
        }
        Files.createFile(stamp)
    }
    dir
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.setAddedToClasspath(true)
def added = new LinkedHashSet(project.artifacts)
def libs = []   // unpacked AAR dirs
def cpLines = []
nodes.each { key, node ->
    def a = node.artifact
    if (!(a.extension in ['jar', 'aar'])) return
    if (ownKeys.containsKey(key)) {
        if (ownKeys[key].version != a.version) log.warn("android-prep: ${key} kept at the project's ${ownKeys[key].version} (graph wants ${a.version})")
        return
    }
    def file = resolve(a)
    def ext = a.extension
    if (file == null) {
        ext = ext == 'jar' ? 'aar' : 'jar'
        file = resolve(new AetherArtifact(a.groupId, a.artifactId, a.classifier, ext, a.version))
    }
    if (file == null) { log.warn("android-prep: not resolved: ${a}"); return }
    def jars = []
    if (ext == 'aar') {
        def dir = unpack(file, "${a.groupId}__${a.artifactId}-${a.version}")
        libs << dir
        if (Files.exists(dir.resolve('classes.jar'))) jars << ['', dir.resolve('classes.jar').toFile()]
        def libDir = dir.resolve('libs')
        if (Files.isDirectory(libDir)) libDir.toFile().listFiles().findAll { it.name.endsWith('.jar') }.sort().each {
            jars << ['libs-' + it.name.replace('.jar', ''), it]
        }
    } else {
        jars << ['', file]
    }
    jars.each { cls, f ->
        def ma = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, 'compile', 'jar', cls ?: null, jarHandler)
        ma.setFile(f); ma.setResolved(true)
        added << ma
        cpLines << "compile ${a.groupId}:${a.artifactId}:${a.version} ${f}"
    }
}
// AARs of the project's own graph (e.g. androidx.test:monitor through Robolectric)
project.artifacts.findAll { it.type == 'aar' || it.file?.name?.endsWith('.aar') }.each { ma ->
    def dir = unpack(ma.file, "${ma.groupId}__${ma.artifactId}-${ma.version}")
    libs << dir
    ma.setFile(dir.resolve('classes.jar').toFile())
    ma.setArtifactHandler(jarHandler)
}
project.setResolvedArtifacts(added)
Files.write(target.resolve('android-classpath.txt'), cpLines)
log.info("android-prep: ${cpLines.size()} class path entries from ${nodes.size()} graph nodes (${System.currentTimeMillis() - t0} ms)")

// ---------- 3. resources ----------
def framework = prop('aapt.framework', '/usr/share/android-framework-res/framework-res.apk')
def run = { List cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("failed: ${cmd.join(' ')}\n${out}")
    out
}
// framework attribute names (for library XML that names attributes newer than the framework table)
def fwAttrs = [] as Set
run(['aapt', 'dump', 'resources', framework]).eachLine { l ->
    def m = l =~ /spec resource 0x0101\w+ android:attr\/(\w+)/
    if (m.find()) fwAttrs << m.group(1)
}

def resFw = target.resolve('res-fw')
if (Files.exists(resFw)) resFw.toFile().deleteDir()
def removedStyleableAttrs = []   // [styleable, attr]
def libRes = []
libs.unique().each { Path dir ->
    def res = dir.resolve('res')
    if (!Files.isDirectory(res) || res.toFile().list().length == 0) return
    def out = resFw.resolve(dir.fileName.toString()).resolve('res')
    // macros of the library (material >= 1.6)
    def macros = [:]
    Files.walk(res).filter { it.toString().endsWith('.xml') && it.parent.fileName.toString().startsWith('values') }.forEach { f ->
        (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
    }
    Files.walk(res).filter { Files.isRegularFile(it) }.forEach { f ->
        def dirName = res.relativize(f).getName(0).toString()
        def v = (dirName =~ /-v(\d+)/)
        if (v.find() && (v.group(1) as int) >= 31) return
        def dest = out.resolve(res.relativize(f).toString())
        Files.createDirectories(dest.parent)
        if (!f.toString().endsWith('.xml')) { Files.createLink(dest, f); return }
        def text = f.text
        def orig = text
        boolean values = dirName.startsWith('values')
        if (!macros.isEmpty()) {
            text = text.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
            text = text.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
        }
        if (values) {
            text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            text = text.replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            text = text.replaceAll(/(?s)<declare-styleable name="([^"]+)">(.*?)<\/declare-styleable>/) { all, s, body ->
                def nb = body.replaceAll(/<attr\s+([^>]*?)\/>/) { a2, attrs ->
                    def n = (attrs =~ /name="android:(\w+)"/)
                    if (!n.find()) return a2
                    if (!fwAttrs.contains(n.group(1))) { removedStyleableAttrs << [s, n.group(1)]; return '' }
                    '<attr name="android:' + n.group(1) + '"/>'
                }
                '<declare-styleable name="' + s + '">' + nb + '</declare-styleable>'
            }
            text = text.replaceAll(/<item name="android:(\w+)">[^<]*<\/item>/) { all, n -> fwAttrs.contains(n) ? all : '' }
        } else {
            text = text.replace('"@id/', '"@+id/')
            text = text.replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, n -> fwAttrs.contains(n) ? all : '' }
        }
        if (text == orig) Files.createLink(dest, f) else dest.text = text
    }
    libRes << out
}

def manifest = base.resolve('src/main/AndroidManifest.xml')
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def aaptManifest = target.resolve('aapt/AndroidManifest.xml')
Files.createDirectories(aaptManifest.parent)
// the app's manifest, packed into resources.ap_ (Robolectric reads the package from there), with what the API 29
// framework table lacks taken out: attributes it does not know and newer foreground service types
def fgsTypes = ['dataSync', 'mediaPlayback', 'phoneCall', 'location', 'connectedDevice', 'mediaProjection'] as Set
def manifestText = manifest.text.replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, n -> fwAttrs.contains(n) ? all : '' }
manifestText = manifestText.replaceAll(/\sandroid:foregroundServiceType="([^"]*)"/) { all, v ->
    def kept = v.split('\\|').findAll { fgsTypes.contains(it) }
    kept ? " android:foregroundServiceType=\"${kept.join('|')}\"" : ''
}
aaptManifest.text = manifestText
def aaptGen = target.resolve('aapt-gen')
if (Files.exists(aaptGen)) aaptGen.toFile().deleteDir()
Files.createDirectories(aaptGen)
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', aaptManifest]
def appRes = Paths.get(prop('android.res', base.resolve('src/main/res').toString()))
if (Files.isDirectory(appRes)) cmd += ['-S', appRes]
libRes.each { cmd += ['-S', it] }
cmd += ['-I', framework, '-F', target.resolve('resources.ap_'), '-J', aaptGen, '--output-text-symbols', target]
def assets = base.resolve('src/main/assets')
if (Files.isDirectory(assets)) cmd += ['-A', assets]
run(cmd)

// table symbols
def table = [:]      // "type/name" -> int
def arrays = [:]     // styleable -> List<Integer>
target.resolve('R.txt').eachLine { l ->
    def p = l.split(' ', 4)
    if (p[0] == 'int[]') arrays[p[2]] = (p[3] =~ /0x[0-9a-fA-F]+/).collect { Long.decode(it) as int }
    else table[p[1] + '/' + p[2]] = Long.decode(p[3]) as int
}
def styleableOf = { String idx ->
    arrays.keySet().findAll { idx.startsWith(it + '_') }.max { it.length() }
}
// put back the styleable attributes the framework table lacks, ids taken from the libraries' R.txt
def restored = [:]   // styleable -> [attr: id]
libs.unique().each { Path dir ->
    def rtxt = dir.resolve('R.txt')
    if (!Files.exists(rtxt)) return
    def libArrays = [:]
    def lines = rtxt.readLines()
    lines.each { l -> def p = l.split(' ', 4); if (p[0] == 'int[]') libArrays[p[2]] = (p[3] =~ /0x[0-9a-fA-F]+/).collect { Long.decode(it) as int } }
    removedStyleableAttrs.each { s, x ->
        def line = lines.find { it.startsWith("int styleable ${s}_android_${x} ") }
        if (line && libArrays[s]) {
            def id = libArrays[s][line.split(' ')[3] as int]
            if (id != 0) { restored.computeIfAbsent(s) { [:] }[x] = id }
        }
    }
}
def newIndex = [:]
restored.each { s, attrs ->
    def old = arrays[s]
    def arr = (old + attrs.values()).unique().sort()
    table.keySet().findAll { it.startsWith('styleable/') && styleableOf(it.substring(10)) == s }.each { k ->
        newIndex[k] = arr.indexOf(old[table[k]])
    }
    attrs.each { x, id -> newIndex["styleable/${s}_android_${x}".toString()] = arr.indexOf(id) }
    arrays[s] = arr
}
newIndex.each { k, v -> table[k] = v }

// library R classes: symbols from each library's R.txt, values from the table
def genDir = target.resolve('generated-sources/aapt')
if (Files.exists(genDir)) genDir.toFile().deleteDir()
def byPackage = [:]
def missing = []
libs.unique().each { Path dir ->
    def rtxt = dir.resolve('R.txt')
    def man = dir.resolve('AndroidManifest.xml')
    if (!Files.exists(rtxt) || !Files.exists(man)) return
    def pkg = (man.text =~ /package="([^"]+)"/)[0][1]
    if (pkg == appPackage) return
    def types = byPackage.computeIfAbsent(pkg) { new TreeMap() }
    rtxt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.length < 3) return
        def t = types.computeIfAbsent(p[1]) { new TreeMap() }
        if (p[0] == 'int[]') {
            def arr = arrays[p[2]]
            if (arr == null) { missing << "${pkg} styleable ${p[2]}"; arr = [] }
            t[p[2]] = 'int[] ' + p[2] + ' = { ' + arr.collect { String.format('0x%08x', it) }.join(', ') + ' }'
        } else {
            def v = table[p[1] + '/' + p[2]]
            if (v == null) { missing << "${pkg} ${p[1]} ${p[2]}"; v = 0 }
            t[p[2]] = 'int ' + p[2] + ' = ' + (p[1] == 'styleable' ? v.toString() : String.format('0x%08x', v))
        }
    }
}
byPackage.each { pkg, types ->
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { type, syms ->
        sb << "    public static final class ${type} {\n"
        syms.each { n, decl -> sb << "        public static ${decl};\n" }
        sb << "    }\n"
    }
    sb << "}\n"
    def f = genDir.resolve(pkg.replace('.', '/') + '/R.java')
    Files.createDirectories(f.parent)
    f.text = sb.toString()
}
Files.write(target.resolve('R-missing.txt'), missing.unique().collect { it.toString() })
log.info("android-prep: resources compiled, ${byPackage.size()} library R classes, ${restored.size()} styleables restored, ${missing.unique().size()} library symbols not in the table (${System.currentTimeMillis() - t0} ms)")
