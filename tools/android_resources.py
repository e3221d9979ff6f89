"""Android resource step of the Maven build (no Android SDK here).

Unpacks the AARs that Maven copied to target/aars, links their resources and the app's with Debian's
aapt2 against framework-res.apk (API 29) and a stub of the newer framework symbols the libraries use,
then writes the app's R (final ids), each library's R with the same values, the AARs' classpath and
Robolectric's test_config.properties.  Usage: android_resources.py <basedir> <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, android_all = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
out = os.path.join(target, 'android')
gen = os.path.join(target, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'id.weldelin.kbk708660a'


def run(*args):
    subprocess.run(args, check=True, stdout=subprocess.DEVNULL)


def output(*args):
    return subprocess.run(args, check=True, capture_output=True, text=True).stdout


# 1. unpack each AAR once
libs = []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    lib = os.path.join(out, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(lib):
        zipfile.ZipFile(aar).extractall(lib)
        # aapt2 2.19 does not know <macro>: put each macro's value where @macro/X is used
        values = glob.glob(os.path.join(lib, 'res', 'values*', '*.xml'))
        macros = {}
        for path in values:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path).read()))
        if macros:
            for path in glob.glob(os.path.join(lib, 'res', '*', '*.xml')):
                text = open(path).read()
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                while '@macro/' in new:
                    new = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], new)
                if new != text:
                    open(path, 'w').write(new)
    libs.append(lib)

# 2. stub of the framework symbols newer than API 29, with their real ids from android-all
stub = os.path.join(out, 'framework-stub.apk')
if not os.path.exists(stub):
    public = set(re.findall(r'resource 0x01\w+ (\w+/\w+) PUBLIC', output('aapt2', 'dump', 'resources', FRAMEWORK)))
    entries = []
    for kind in ('attr', 'color'):
        for name, value in re.findall(r'int (\w+) = (-?\d+);', output('javap', '-constants', '-cp', android_all, 'android.R$' + kind)):
            if kind + '/' + name not in public:
                definition = ('<attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>'
                              if kind == 'attr' else '<color name="%s">#000000</color>') % name
                entries.append('%s<public type="%s" name="%s" id="0x%08x"/>' % (definition, kind, name, int(value) & 0xffffffff))
    os.makedirs(os.path.join(out, 'stub', 'res', 'values'), exist_ok=True)
    open(os.path.join(out, 'stub', 'res', 'values', 'public.xml'), 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(entries))
    open(os.path.join(out, 'stub', 'AndroidManifest.xml'), 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt', 'package', '-f', '-x', '-M', os.path.join(out, 'stub', 'AndroidManifest.xml'),
        '-S', os.path.join(out, 'stub', 'res'), '-F', stub)

# 3. compile every library's resources once and the app's each time, then link them
flat = os.path.join(out, 'flat')
os.makedirs(flat, exist_ok=True)
overlays = []
for lib in libs:
    res = os.path.join(lib, 'res')
    if os.path.isdir(res) and os.listdir(res):
        archive = os.path.join(flat, os.path.basename(lib) + '.zip')
        if not os.path.exists(archive):
            run('aapt2', 'compile', '--dir', res, '-o', archive)
        overlays += ['-R', archive]
run('aapt2', 'compile', '--dir', os.path.join(base, 'src', 'main', 'res'), '-o', os.path.join(flat, 'app.zip'))
shutil.rmtree(gen, ignore_errors=True)
assets = os.path.join(base, 'src', 'main', 'assets')
run('aapt2', 'link', '-I', FRAMEWORK, '-I', stub, '--manifest', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
    '--auto-add-overlay', '--java', gen, '--output-text-symbols', os.path.join(out, 'R.txt'),
    *(['-A', assets] if os.path.isdir(assets) else []), *overlays, '-R', os.path.join(flat, 'app.zip'),
    '-o', os.path.join(out, 'resources.ap_'))

# 4. each library's R: its names with the app's values, as the Android plugin makes them
values = {}
for line in open(os.path.join(out, 'R.txt')):
    kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
    values[rtype, name] = (kind, value)
packages = {}
for lib in libs:
    r_txt = os.path.join(lib, 'R.txt')
    package = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1)
    if os.path.exists(r_txt) and package != APP_PACKAGE:
        for line in open(r_txt):
            rtype, name = line.split(' ')[1:3]
            packages.setdefault(package, {}).setdefault(rtype, set()).add(name)
for package, types in packages.items():
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as r:
        # a library's R.txt may name resources its dependencies no longer have: those are left out
        r.write('package %s;\n\npublic final class R {\n' % package)
        for rtype, names in sorted(types.items()):
            r.write('  public static final class %s {\n' % rtype)
            for name in sorted(names & {name for kind, name in values if kind == rtype}):
                kind, value = values[rtype, name]
                r.write('    public static %s %s = %s;\n' % (kind, name, value))
            r.write('  }\n')
        r.write('}\n')

# 5. the AARs' classes for javac, kotlinc and surefire; Robolectric's view of the app
jars = [j for lib in libs for j in [os.path.join(lib, 'classes.jar')] + sorted(glob.glob(os.path.join(lib, 'libs', '*.jar'))) if os.path.exists(j)]
open(os.path.join(out, 'classpath'), 'w').write(os.pathsep.join(jars))
open(os.path.join(out, 'classpath.commas'), 'w').write(','.join(jars))
config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
open(os.path.join(config, 'test_config.properties'), 'w').write(
    'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), os.path.join(out, 'resources.ap_'), APP_PACKAGE))
