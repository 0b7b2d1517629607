package com.evbevex.obfuscate.idbkgl3td;

public class _Attribute implements _CuAppendable 
{
    public static final _Attribute NULL = new _Attribute(0);
    private _Schema schema;
    private long id;
    _Inversion inversion;
    
    public _Attribute(long id) {
      this.id = id;
    }

    public _Attribute(long id, _Schema s) {
      this.id = id;
      this.schema = s;
    }
    
    public _Schema getSchema() {
      return schema;
    }

    public long getId() {
      return id;
    }

    public void appendTo(_Cu cu) {
      cu.append('\u0004').append(id);
    }

    public String toString() { 
      return "Attribute"+"["+id+"]";
    }
}
