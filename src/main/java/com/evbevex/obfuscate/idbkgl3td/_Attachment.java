/*
 * Links one attribute to one entity class and reads or writes that attribute's values in an item
 * space. Each operation builds a cursor from the entity class's cursor, the entity key and the
 * attribute, then appends or scans for a value after that prefix, and disposes the cursor in
 * finally. A failed constructor check leaves a message in error instead of throwing.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

public class _Attachment  {

    _EntityClass entityClass;
    _Attribute attribute;
    _Schema schema;
    /**
     * Stays null unless a constructor check failed, in which case it holds the message built by
     * setError.
     */
    String error;

	public _Attachment(_EntityClass entityClass, _Attribute attribute) {
      this(null, entityClass, attribute);
    }
	public _Attachment(_Schema schema, _EntityClass entityClass,
      _Attribute attribute) 
    {
      this.schema = schema;
      this.entityClass = entityClass;
      this.attribute = attribute;

        // The schema records the attachment before any check, so even a rejected one is registered
        // there. Only an attachment that passes every check is added to the entity class.
        if (schema != null)
            schema.addAttachment(this);

        if (entityClass==null) {
            setError("null entityClass");
            return;
        }

        if (attribute==null) {
              setError("null attribute");
              return;
        }

        // If the entity class already holds an attachment for this attribute, that one is kept and
        // this one is left unregistered.
        if (entityClass.findAttachment(attribute) != null) {
              setError("duplicate attachment");
              return;
        }

        if (attribute.getSchema()!=entityClass.getSchema()) {
              setError("schemas different");
              return;
        }

        entityClass.addAttachment(this);
    }

    _Attribute getAttribute() {
        return attribute;
    }

    /**
     * The search cursor is the entity prefix, key, attribute and current value, and prefixLength
     * ends after the attribute so next stays among this key's values. On success the found value
     * replaces inOutValue; otherwise inOutValue is left as it was.
     */
    public boolean next(_ItemSpace itemSpace, _Cu key, _Cu inOutValue) throws IOException 
    {
      _Cu cu = entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        cu.append(inOutValue);
        if (!itemSpace.next(cu, prefixLength))
          return false;
        inOutValue.copyFrom(cu, prefixLength);
        return true;
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    public boolean exists(_ItemSpace itemSpace, 
      _Cu key, _Cu value) throws IOException 
    {
      _Cu cu = entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      cu.append(value);
      try {
        return itemSpace.exists(cu);
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    /**
     * Makes two next calls on the same cursor: the first finds a value, and the second returns
     * true only if another value follows it.
     */
    public boolean isMultiValued(_ItemSpace itemSpace, 
      _Cu key) throws IOException 
    {
      _Cu cu = entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!itemSpace.next(cu, prefixLength)) return false;
        return (itemSpace.next(cu, prefixLength));
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    /**
     * Returns the first value under key and attribute, or null when there is none.
     */
    public _Cu getValueAsCu(_ItemSpace itemSpace, 
      _Cu key) throws IOException 
    {
      _Cu cu = entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!itemSpace.next(cu, prefixLength)) return null;
        return cu.cuAt(prefixLength);
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    /**
     * Same lookup as getValueAsCu, but the caller's key is also disposed in finally, whether a
     * value is found or an exception is thrown. The key must not be used afterwards.
     */
    public _Cu getValueAsCuAndDispose(_ItemSpace is, _Cu key)
      throws IOException
    {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!is.next(cu, prefixLength)) return null;
        return cu.cuAt(prefixLength);
      }
      finally {
        _Cu.dispose(cu);
        _Cu.dispose(key);
      }
    }

    public long getLong(_ItemSpace is, _Cu key, long defaultValue) throws IOException {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!is.next(cu, prefixLength)) return defaultValue;
        return cu.longAt(prefixLength);
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    public long getLongAndDispose(_ItemSpace is, _Cu key, long defaultValue) throws IOException {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!is.next(cu, prefixLength))
          return defaultValue;
        return cu.longAt(prefixLength);
      }
      finally {
        _Cu.dispose(cu);
        _Cu.dispose(key);
      }
    }

    public String getString(_ItemSpace is, _Cu key, String defaultValue) throws IOException {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!is.next(cu, prefixLength)) return defaultValue;
        return cu.stringAt(prefixLength);
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    public String getStringAndDispose(_ItemSpace is, _Cu key, String defaultValue) throws IOException {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      try {
        int prefixLength = cu.length();
        if (!is.next(cu, prefixLength)) return defaultValue;
        return cu.stringAt(prefixLength);
      }
      finally {
        _Cu.dispose(cu);
        _Cu.dispose(key);
      }
    }

    public void insert(_ItemSpace itemSpace, _Cu key, _Cu value)
        throws IOException {
      _Cu cu = entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      cu.append(value);
      try {
        itemSpace.insert(cu);
      }
      finally {
        _Cu.dispose(cu);
      }
    }

    public void delete(_ItemSpace is, _Cu key, _Cu value) throws IOException {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      cu.append(value);
      try {
        is.delete(cu);
      }

      finally {
        _Cu.dispose(cu);
      }

    }

    /**
     * Walks the key-and-attribute prefix with next and deletes each item found, removing every
     * value of this attribute for the key.
     */
    public void clear(_ItemSpace is, _Cu key) throws IOException 
    {
      _Cu cu=entityClass.getCu();
      cu.append(key);
      cu.append(attribute);
      int prefixLength = cu.length();
      try {
        while (is.next(cu, prefixLength)) {
          is.delete(cu);
        }

      }
      finally {
        _Cu.dispose(cu);
      }
    }

    /**
     * Clears all existing values before inserting, so afterwards value is the only one inserted
     * under key and attribute; replace takes the same steps.
     */
    public void update(_ItemSpace is, _Cu key, _Cu value) throws IOException {
        clear(is, key);
        insert(is, key, value);
    }

    public void replace(_ItemSpace is, _Cu key, _Cu value) throws IOException {
        clear(is, key);
        insert(is, key, value);
    }

    public String toString() {
        return "Attachment["+schema+","+entityClass+","+attribute+"]";
    }

    void setError(String msg) {
      error = "Error in constructor: "+msg+" "+this;
    }
}
