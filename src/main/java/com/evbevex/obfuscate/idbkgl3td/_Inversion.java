/*
 * Keeps two mirrored Items per link: for key K and other key O, one reads entity class prefix, K,
 * attribute, O, and the other reads reference prefix, O, inverse, K. The constructor checks its
 * arguments against the schema and, when the reference class already holds an _Inversion on the
 * inverse attribute, pairs the two objects so each points at the other. Any failed check is
 * recorded through setError and leaves both objects unpaired. getInverseInversion builds the
 * mirror on demand, and insert, delete and clear work on a passed _ItemSpace, disposing each _Cu
 * they build.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * An _Attachment that links an attribute of an entity class to an inverse
 * attribute of a reference entity class. Every insert or delete writes or
 * removes one Item under the entity class and one Item under the reference
 * entity class, so both directions stay consistent.
 */
public class _Inversion extends _Attachment {
    private _EntityClass reference;

    private _Attribute inverse;

    private _Inversion inverseInversion;

    public _Inversion(_Schema schema, _EntityClass _ec, _Attribute attribute, _EntityClass reference,
            _Attribute inverse) {
        super(schema, _ec, attribute);
        this.reference = reference;
        this.inverse = inverse;

        // An error already recorded by the _Attachment constructor stops validation here, so
        // attribute.inversion is left untouched.
        if (error != null) {
            return;
        }

        if (reference == null) {
            setError("reference null");
            return;
        }

        if (inverse == null) {
            setError("inverse null");
            return;
        }

        if (reference.getSchema() != schema) {
            setError("reference's schema different");
            return;
        }

        if (inverse.getSchema() != schema) {
            setError("inverse's schema different");
            return;
        }

        // An existing attachment must be the exact mirror: its entity class is our reference, its
        // reference is our entity class, its attribute and inverse are ours swapped, and it is not
        // yet paired.
        _Attachment attachment = reference.findAttachment(inverse);
        if (attachment != null) {
            if (!(attachment instanceof _Inversion)) {
                setError("reference and inverse refer to non-Inversion");
                return;
            }
            inverseInversion = (_Inversion) attachment;

            if (inverseInversion.inverseInversion != null) {
                setError("reference and inverse conflict with existing Inversion");
                return;
            }
            if (inverseInversion.entityClass != reference) {
                setError("inverseInversion's entityClass not equal to reference");
                return;
            }
            if (inverseInversion.inverse != attribute) {
                setError("inverseInversion's inverse not equal to attribute");
                return;
            }
            if (inverseInversion.reference != _ec) {
                setError("inverseInversion's reference not equal to entityClass");
                return;
            }
            if (inverseInversion.attribute != inverse) {
                setError("inverseInversion's attribute not equal to inverse");
                return;
            }
            if (inverseInversion.attribute.inversion != inverseInversion) {
                setError("inverseInversion's attribute's inverse not equal to inverseInversion");
                return;
            }

            // Pairing happens only after every check has passed, so a rejected constructor never
            // alters the existing object.
            inverseInversion.inverseInversion = this;
        }
        // Also reached when no mirror exists yet; inverseInversion then stays null until
        // getInverseInversion is called.
        attribute.inversion = this;
    }

    /**
     * Makes the inverse of inversion: the entity class and attribute are
     * swapped with the reference and inverse.
     */
    public _Inversion(_Schema schema, _Inversion inversion) {
        // Swapping the roles makes the constructor's findAttachment lookup use the original's own
        // entity class and attribute.
        this(schema, inversion.reference, inversion.inverse, inversion.entityClass, inversion.attribute);
    }

    public _Inversion getInverseInversion() {
        // Built on first call and cached, so later calls return the same object.
        if (inverseInversion == null) {
            inverseInversion = new _Inversion(schema, this);
        }
        return inverseInversion;
    }

    public _EntityClass getReference() {
        return reference;
    }

    public _Attribute getInverse() {
        return inverse;
    }

    public void insert(_ItemSpace space, _Cu key, _Cu otherKey) throws IOException {
        _Cu cu = null;
        try {
            // Reference side first: reference prefix, otherKey, inverse, key, the mirror of the
            // second Item.
            cu = reference.getCu().append(otherKey).append(inverse).append(key);
            space.insert(cu);
        } finally {
            _Cu.dispose(cu);
        }

        try {
            cu = entityClass.getCu().append(key).append(attribute).append(otherKey);
            space.insert(cu);
        } finally {
            _Cu.dispose(cu);
        }
    }

    public void clear(_ItemSpace space, _Cu key) throws IOException {
        _Cu referenceKey = reference.getCu();
        int referenceKeyLength = referenceKey.length();
        // Its length serves as the prefix length for next, so each step yields an Item whose
        // components after the prefix are one other key.
        _Cu attributeKey = entityClass.getCu().append(key).append(attribute);
        int attributeKeyLength = attributeKey.length();

        try {
            while (space.next(attributeKey, attributeKeyLength)) {
                // The components after the attribute prefix are the other key, so this rebuilds
                // the mirrored Item: reference prefix, other key, inverse, key.
                referenceKey.setLength(referenceKeyLength).append(attributeKey, attributeKeyLength).append(inverse)
                        .append(key);
                space.delete(referenceKey);
                space.delete(attributeKey);
            }
        } finally {
            _Cu.dispose(attributeKey);
            _Cu.dispose(referenceKey);
        }
    }

    public void delete(_ItemSpace space, _Cu key, _Cu otherKey) throws IOException {
        _Cu cu = null;
        try {
            // Same two keys as insert, so a delete after an insert removes both Items.
            cu = reference.getCu().append(otherKey).append(inverse).append(key);
            space.delete(cu);
        } finally {
            _Cu.dispose(cu);
        }

        try {
            cu = entityClass.getCu().append(key).append(attribute).append(otherKey);
            space.delete(cu);
        } finally {
            _Cu.dispose(cu);
        }
    }

    public String toString() {
        return "Inversion[" + schema + "," + entityClass + "," + attribute + "," + reference + "," + inverse + "]";
    }

}
