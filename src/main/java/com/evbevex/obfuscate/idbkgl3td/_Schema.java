/*
 * Collects entity classes and attachments for a schema and keeps an optional prefix Cu that
 * appendTo writes in front of keys. Entity classes must have distinct ids. checkConsistency walks
 * the attachments in the order they were added and throws on the first one with a recorded error,
 * or on an inversion without an inverse.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.util.Vector;

/**
 * A schema holding entity classes and attachments under an optional Cu prefix.
 */

public class _Schema implements _CuAppendable {
    private _Cu schemaCu;
    Vector pending = new Vector();
    Vector<_EntityClass> entityClasses = new Vector<_EntityClass>();
    Vector<_Attachment> attachments = new Vector<_Attachment>();

    /**
     * Creates an empty schema with this prefix.
     */
    public _Schema(_Cu cuSchemaPrefix) {
        if (cuSchemaPrefix != null) {
            schemaCu = _Cu.alloc(cuSchemaPrefix);
        }
    }

    void addEntityClass(_EntityClass entityClass) {
        // Duplicates are found by comparing getId values in a linear scan of the classes already
        // declared.
        if (hasEntityClass(entityClass)) {
            throw new RuntimeException("Double declaration of " + "EntityClass with id " + entityClass.getId());
        } else {
            entityClasses.addElement(entityClass);
        }
    }

    void addAttachment(_Attachment attachment) {
        // Attachments are not checked for duplicates.
        attachments.addElement(attachment);
    }

    boolean hasEntityClass(_EntityClass cls) {
        for (int i = 0; i < entityClasses.size(); i++) {
            _EntityClass declared = entityClasses.elementAt(i);
            if (declared.getId() == cls.getId()) {
                return true;
            }
        }
        return false;
    }

    public void checkConsistency() {
        for (int i = 0; i < attachments.size(); i++) {
            _Attachment a = attachments.elementAt(i);
            if (a.error != null) {
                throw new RuntimeException(a.error);
            }
            if (a instanceof _Inversion) {
                _Inversion iv = (_Inversion) a;
                if (iv.getInverseInversion() == null) {
                    throw new RuntimeException("Missing inverse for " + iv);
                }
            }
        }
    }

    public void appendTo(_Cu cu) {
        // A schema built with a null prefix appends nothing.
        if (schemaCu != null) {
            cu.append(schemaCu);
        }
    }

    public _Cu getCu() {
        if (schemaCu != null) {
            return _Cu.alloc(schemaCu);
        } else {
            // Without a prefix, an empty Cu is returned rather than null.
            return _Cu.alloc();
        }
    }

    public String toString() {
        return "Schema[ " + schemaCu + "]";
    }
}
