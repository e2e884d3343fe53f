#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (there is no Android Gradle plugin here):
1. unpack every AAR of target/aar: classes.jar and libs/*.jar onto target/classes, res for aapt;
2. make R for the app and the libraries with Debian's aapt (framework-res.apk as the platform);
3. lay out the sources the build compiles (build/sources.txt) as links under target/src; build/pending/
   holds placeholders for screens that other files name but that are not in the build yet;
4. tell Robolectric where the manifest and the resource apk are."""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.xmhl.photoart.baibian'
# Dependents before their dependencies: an earlier -S wins in aapt.
ORDER = ('eventbus banner refresh-header-classics refresh-footer-classics refresh-drawable-paint refresh-layout-kernel pictureselector wechat-sdk-android timber permissionx glide '
         'gifdecoder immersionbar alipaysdk-android lottie epoxy material work-runtime-ktx work-runtime viewpager2 '
         'transition monitor room-ktx room-runtime sqlite-framework sqlite recyclerview lifecycle-service '
         'lifecycle-livedata-ktx fragment-ktx exifinterface dynamicanimation legacy-support-core-utils print '
         'localbroadcastmanager documentfile viewbinding customview-poolingcontainer coordinatorlayout '
         'constraintlayout cardview appcompat fragment viewpager loader lifecycle-livedata '
         'lifecycle-livedata-core-ktx emoji2-views-helper emoji2 lifecycle-process drawerlayout customview '
         'cursoradapter appcompat-resources vectordrawable-animated vectordrawable activity-ktx savedstate-ktx '
         'lifecycle-viewmodel-ktx lifecycle-runtime-ktx lifecycle-runtime-ktx-android activity '
         'lifecycle-viewmodel-savedstate lifecycle-livedata-core savedstate lifecycle-viewmodel '
         'lifecycle-viewmodel-android core-viewtree core-ktx core versionedparcelable lifecycle-runtime '
         'lifecycle-runtime-android profileinstaller startup-runtime tracing core-runtime interpolator '
         'annotation-experimental').split()


def artifact(path):
    return re.sub(r'-[^-]*$', '', os.path.basename(path)[:-4]) if not os.path.basename(path).startswith('pictureselector') \
        else 'pictureselector'


def fix_values(text):
    # aapt1 cannot read some aapt2-only constructs of current AARs.
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and '/>' in line:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', dedupe, text)


def unpack_aars():
    res_dirs, packages = {}, []
    # The stamp names the AAR set, so a changed dependency list unpacks again.
    aar_set = hashlib.sha1(' '.join(sorted(os.listdir(os.path.join(T, 'aar')))).encode()).hexdigest()[:12]
    stamp_classes = os.path.join(T, 'classes', '.aars-kotlin-module-' + aar_set)
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    unpack_classes = not os.path.exists(stamp_classes)
    macros = {}
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
        name = artifact(aar)
        out = os.path.join(T, 'aar-x', name)
        with zipfile.ZipFile(aar) as z:
            if not os.path.exists(out):
                z.extractall(out)
            if unpack_classes:
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with zipfile.ZipFile(os.path.join(out, entry)) as jar:
                            for member in jar.namelist():
                                if not member.startswith('META-INF/') or member.startswith('META-INF/services/') \
                                        or member.endswith('.kotlin_module'):
                                    jar.extract(member, os.path.join(T, 'classes'))
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(pkg)
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs[name] = os.path.join(out, 'res')
            for f in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    if unpack_classes:
        open(stamp_classes, 'w').close()
    fixed = []
    for name in sorted(res_dirs, key=lambda n: ORDER.index(n) if n in ORDER else len(ORDER)):
        src, dst = res_dirs[name], os.path.join(T, 'aar-res', name)
        if not os.path.exists(dst):
            for d in os.listdir(src):
                v = re.search(r'-v(\d+)$', d)
                if v and int(v.group(1)) >= 30:
                    continue
                for f in os.listdir(os.path.join(src, d)):
                    text = open(os.path.join(src, d, f), 'rb').read()
                    if f.endswith('.xml'):
                        text = text.decode('utf-8')
                        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                        if d.startswith('values'):
                            text = fix_values(text)
                        else:
                            text = text.replace('"@id/', '"@+id/')
                        text = text.encode('utf-8')
                    os.makedirs(os.path.join(dst, d), exist_ok=True)
                    open(os.path.join(dst, d, f), 'wb').write(text)
        if os.path.isdir(dst):
            fixed.append(dst)
    return fixed, packages


# SmartRefreshLayout 2.1.0 (refresh-layout-kernel, classics header and footer) is compiled against the pre-AndroidX support
# library; Gradle's Jetifier would rewrite it. The same here: class names in its constant pools.
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
          (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
          (b'android/support/v4/app/', b'androidx/fragment/app/'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/', b'androidx/core/view/'),
          (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]


def jetify_class(data):
    """Rewrites the Utf8 entries of a class file's constant pool."""
    count = int.from_bytes(data[8:10], 'big')
    out, i, n = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def jetify():
    for f in glob.glob(os.path.join(T, 'classes', 'com', 'scwang', '**', '*.class'), recursive=True):
        data = open(f, 'rb').read()
        if b'android/support/' in data:
            open(f, 'wb').write(jetify_class(data))


def make_r(res_dirs, packages):
    gen = os.path.join(T, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    extra = sorted(set(p for p in packages if p != APP_PACKAGE))
    cmd += ['--auto-add-overlay', '--no-version-vectors', '--extra-packages', ':'.join(extra), '-I', FRAMEWORK,
            '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    sources = sorted(glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True))
    digest = hashlib.sha1(b''.join(open(s, 'rb').read() for s in sources)).hexdigest()
    stamp = os.path.join(T, 'classes', '.r-' + digest)
    if not os.path.exists(stamp):
        for old in glob.glob(os.path.join(T, 'classes', '.r-*')):
            os.remove(old)
        subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', os.path.join(T, 'classes')]
                       + sources, check=True)
        open(stamp, 'w').close()


def link_sources():
    out = os.path.join(T, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for line in open(os.path.join(ROOT, 'build', 'sources.txt'), encoding='utf-8'):
        line = line.split('#')[0].strip()
        if not line:
            continue
        matches = glob.glob(os.path.join(ROOT, line), recursive=True)
        if not matches:
            sys.exit('build/sources.txt: nothing matches ' + line)
        for path in matches:
            files = [path] if os.path.isfile(path) else glob.glob(os.path.join(path, '**', '*.*'), recursive=True)
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(f, ROOT)
                for prefix in ('src/main/java/', 'stubs/sdk/', 'build/pending/'):
                    if rel.startswith(prefix):
                        rel = rel[len(prefix):]
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if not os.path.lexists(dst):
                    os.symlink(f, dst)


def robolectric_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    res, pkgs = unpack_aars()
    jetify()
    make_r(res, pkgs)
    link_sources()
    robolectric_config()
