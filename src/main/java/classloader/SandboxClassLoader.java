/*
 * Defines classes from raw bytecode under this class's own protection domain. For a fixed set of
 * JSON library classes, it returns the exact Class objects already loaded here instead of asking
 * the parent. The parent is chosen once, at construction, by parentLoader. loadClass checks the
 * shared name map first and only then delegates. isForeign lets callers test whether a class's
 * loader lies outside this loader's parent chain.
 */
package classloader;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPathException;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.HashMap;

import json.JsonConvertible;
import json.JsonList;
import json.JsonObject;
import json.JsonQuery;
import json.JsonStreamReader;
import json.JsonStreamWriter;
import json.JsonStreamable;
import json.JsonTypeToken;
import json.JsonUtils;

import jsonbind.BeanReader;
import jsonbind.DefaultFieldReader;
import jsonbind.ExtraTypeResolver;
import jsonbind.ExtraValueHandler;
import jsonbind.ExtraValueTarget;
import jsonbind.FieldReader;
import jsonbind.GenericObjectReader;
import jsonbind.ValueReader;

import jsonparse.JsonParser;
import jsonparse.Lexer;
import jsonparse.LexerBase;
import jsonparse.ParseConfig;
import jsonparse.ParseContext;
import jsonparse.ParseFeature;
import jsonparse.ParseSettings;
import jsonparse.ParseState;
import jsonparse.SymbolTable;
import jsonparse.TokenTypes;

import jsonwrite.AfterWriteFilter;
import jsonwrite.BeanWriteInfo;
import jsonwrite.BeanWriter;
import jsonwrite.BeforeWriteFilter;
import jsonwrite.ContextValueWriteFilter;
import jsonwrite.ContextValueWriter;
import jsonwrite.FieldWriter;
import jsonwrite.FilterHolder;
import jsonwrite.LabelSet;
import jsonwrite.LabelWriteFilter;
import jsonwrite.NameWriteFilter;
import jsonwrite.OutputBuffer;
import jsonwrite.PropertyPreWriteFilter;
import jsonwrite.PropertyWriteFilter;
import jsonwrite.ValueWriteFilter;
import jsonwrite.ValueWriter;
import jsonwrite.WriteConfig;
import jsonwrite.WriteContext;
import jsonwrite.WriteFeature;
import jsonwrite.WriteFilter;
import jsonwrite.WriteSession;

public final class SandboxClassLoader extends ClassLoader {
    /**
     * The lookup runs inside doPrivileged, so only this class's own permissions are checked, not
     * those of its callers. Every class made by defineFromBytes is given this domain.
     */
    public static ProtectionDomain domain = (ProtectionDomain) AccessController.doPrivileged(new PrivilegedAction<Object>() {
        @Override
        public final Object run() {
            return SandboxClassLoader.class.getProtectionDomain();
        }
    });
    // Classes returned directly instead of being resolved through the parent loader
    public static HashMap classes = new HashMap();

    static {
        // Keys come from getName, the binary name form that loadClass receives. A request for one
        // of these names therefore returns the Class listed here rather than a second copy from
        // another loader.
        for (Class cls : new Class[]{JsonUtils.class, JsonObject.class, JsonList.class, JsonQuery.class, JsonConvertible.class, JSONException.class, JSONPathException.class, JsonStreamReader.class, JsonStreamable.class, JsonStreamWriter.class, JsonTypeToken.class, FieldDescriptor.class, TypeHelpers.class, StreamHelpers.class, IdentityTable.class, ParameterizedTypeInfo.class, BeanDescriptor.class, ValueWriter.class, BeanWriter.class, FilterHolder.class, BeanWriteInfo.class, WriteSession.class, OutputBuffer.class, WriteFilter.class, LabelSet.class, LabelWriteFilter.class, ContextValueWriteFilter.class, AfterWriteFilter.class, BeforeWriteFilter.class, NameWriteFilter.class, PropertyWriteFilter.class, PropertyPreWriteFilter.class, ValueWriteFilter.class, WriteFeature.class, ContextValueWriter.class, WriteContext.class, WriteConfig.class, GenericObjectReader.class, ParseContext.class, JsonParser.class, Lexer.class, LexerBase.class, ParseState.class, TokenTypes.class, SymbolTable.class, ParseFeature.class, ParseConfig.class, ParseSettings.class, BeanReader.class, ValueReader.class, ExtraValueHandler.class, ExtraValueTarget.class, ExtraTypeResolver.class, FieldWriter.class, FieldReader.class, DefaultFieldReader.class}) {
            classes.put(cls.getName(), cls);
        }
    }

    public SandboxClassLoader() throws ClassNotFoundException {
        super(parentLoader());
    }

    // Uses the context class loader when it can see the JSON classes, otherwise their own loader.
    private static ClassLoader parentLoader() {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        if (contextClassLoader != null) {
            try {
                // Loading JsonUtils by name is a probe that proves the context loader can see the
                // JSON classes. On ClassNotFoundException the code falls through to the library's
                // own loader.
                contextClassLoader.loadClass(JsonUtils.class.getName());
                return contextClassLoader;
            } catch (ClassNotFoundException e) {
            }
        }
        return JsonUtils.class.getClassLoader();
    }

    /**
     * Returns false for bootstrap classes (null loader) and for classes whose loader is this
     * loader or any of its ancestors. It returns true only when the class comes from a loader that
     * this one cannot reach by delegation, such as a sibling application loader.
     */
    public final boolean isForeign(Class<?> cls) {
        ClassLoader classLoader = cls.getClassLoader();
        if (classLoader == null) {
            return false;
        }
        // Walks this, then parent, then grandparent, stopping when getParent returns null.
        for (ClassLoader classLoader2 = this; classLoader2 != null; classLoader2 = classLoader2.getParent()) {
            if (classLoader2 == classLoader) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Class<?> loadClass(String str, boolean z) throws ClassNotFoundException {
        // A map hit skips delegation entirely and ignores the resolve flag, so these names always
        // resolve to the preset classes.
        Class cls = (Class) this.classes.get(str);
        if (cls != null) {
            return cls;
        }
        try {
            // Names not in the map go through ClassLoader's normal parent-first lookup.
            return super.loadClass(str, z);
        } catch (ClassNotFoundException e) {
            throw e;
        }
    }

    /**
     * Reads bytes 0 to i-1 of bArr, so i is the class file length and must not exceed bArr.length.
     * The given name must match the name inside the bytes, or defineClass throws
     * NoClassDefFoundError.
     */
    public final Class defineFromBytes(String str, byte[] bArr, int i) throws ClassFormatError {
        return defineClass(str, bArr, 0, i, domain);
    }
}
