#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources): unpacks the AARs that Maven resolved, compiles the AIDL
files, runs Debian's aapt over the app's and the AARs' resources, writes the R classes and Robolectric's
test_config.properties. Usage: android_build.py <project dir> [<target dir>]"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(root, 'target')
gen_r = os.path.join(target, 'generated-sources', 'r')
gen_aidl = os.path.join(target, 'generated-sources', 'aidl')
aar_dir = os.path.join(target, 'aar')
framework = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
own_packages = ['com.ixtalin.baflibrary', 'com.ixtalin.widgetlibrary', 'com.ixtalin.utilslibrary']


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    return re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)


# Support-library names that some AARs (SmartRefreshLayout, ARouter) were compiled against, and their AndroidX
# names: what the Android Gradle plugin's jetifier does when it builds an app with these libraries.
SUPPORT_TO_ANDROIDX = {
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
}
SUPPORT_PACKAGES = {'android/support/annotation/': 'androidx/annotation/', 'android/support/v4/view/': 'androidx/core/view/'}


def androidx_name(match):
    name = match.group(0).decode()
    if name in SUPPORT_TO_ANDROIDX:
        return SUPPORT_TO_ANDROIDX[name].encode()
    for old, new in SUPPORT_PACKAGES.items():
        if name.startswith(old) and '/' not in name[len(old):]:
            return (new + name[len(old):]).encode()
    return match.group(0)


def jetify(data):
    """Rewrites the class names in a class file's constant pool (its UTF-8 entries) to their AndroidX names."""
    out, pos, count = bytearray(data[:10]), 10, struct.unpack('>H', data[8:10])[0]
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = re.sub(rb'android/support/[\w/]+', androidx_name, data[pos + 3:pos + 3 + length])
            text = text.replace(b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment')
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def jetify_processor():
    """arouter-compiler looks up the support library's Fragment by name; the app has AndroidX's."""
    jar = os.path.join(target, 'processor', 'arouter-compiler.jar')
    if not os.path.exists(jar):
        return
    with zipfile.ZipFile(jar) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(jar, 'w') as z:
        for info, data in entries:
            if info.filename.endswith('.class') and b'android.support.v4.app.Fragment' in data:
                data = jetify(data)
            z.writestr(info, data)


def unpack(aar, classes_out):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class') and not member.startswith('META-INF/'):
                        data = z.read(member)
                        if b'android/support/' in data and '/androidx/' not in aar:
                            data = jetify(data)
                        path = os.path.join(classes_out, member)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        open(path, 'wb').write(data)
    res = os.path.join(out, 'res')
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            new = fix_values(text)
        else:
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
    rtxt = os.path.join(out, 'R.txt')
    return package, (res if os.path.isdir(res) and os.listdir(res) else None), rtxt


def write_lib_r(package, rtxt, app_symbols):
    entries = {}
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3:
            key = (parts[1], parts[2])
            if key in app_symbols:
                entries.setdefault(parts[1], []).append(app_symbols[key])
    if not entries:
        return
    out = os.path.join(gen_r, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(entries):
        lines.append('  public static final class %s {' % kind)
        lines += ['    ' + decl for decl in entries[kind]]
        lines.append('  }')
    lines.append('}')
    open(os.path.join(out, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def main():
    shutil.rmtree(aar_dir, ignore_errors=True)
    shutil.rmtree(gen_r, ignore_errors=True)
    os.makedirs(gen_r)
    main_classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    jetify_processor()
    main_aars = read_list('aar-main.txt')
    libs = [unpack(a, main_classes) for a in main_aars]
    for aar in read_list('aar-test.txt'):
        if aar not in main_aars:
            unpack(aar, test_classes)

    shutil.rmtree(gen_aidl, ignore_errors=True)
    os.makedirs(gen_aidl)
    aidl_root = os.path.join(root, 'src', 'main', 'aidl')
    for path in glob.glob(os.path.join(aidl_root, '**', '*.aidl'), recursive=True):
        if re.search(r'^\s*interface\s', open(path).read(), re.M):
            subprocess.check_call(['aidl', '-I' + aidl_root, '-o' + gen_aidl, path])

    res_dirs = [os.path.join(root, 'src', 'main', 'res')] + [r for _, r, _ in libs if r]
    symbols = os.path.join(target, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', framework, '--custom-package', 'com.ixtalin.mall', '--extra-packages', ':'.join(own_packages),
           '-J', gen_r, '-F', os.path.join(target, 'resources.ap_'), '--output-text-symbols', symbols]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.check_call(cmd)

    app_symbols = {}
    for line in open(os.path.join(symbols, 'R.txt')):
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
        if m:
            kind, typ, name, value = m.groups()
            decl = 'public static final %s %s = %s;' % (kind, name, value)
            app_symbols[(typ, name)] = decl
    for package, _, rtxt in libs:
        if os.path.exists(rtxt) and package not in own_packages + ['com.ixtalin.mall']:
            write_lib_r(package, rtxt, app_symbols)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.ixtalin.mall\n')
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)


main()
