package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Read-only combination of item spaces, each input carrying a positive or negated flag; write
 * operations always throw.
 */
public abstract class _AndOrSpace extends _ItemSpace
{
  SpaceList inputs = new SpaceList();
  /**
   * Limits the recursion used while flattening nested inputs, so a loop among spaces ends in an
   * exception instead of a stack overflow.
   */
  public static final int MAX_DEPTH = 100;
    
  _AndOrSpace() {}
  
  public static void flushCommonSubexpressionCache() {
    SpaceList.clearCache();
  }
  
  public static void enableCommonSubexpressionCache(boolean enable) {
    // Passing false sets the cache to null instead of clearing it.
    SpaceList.internCache =
      enable? new Hashtable(): null;
  }
    
  public void insert(_Cu cu) throws IOException {
    throw new _FileNotWriteableException("AndSpaces and OrSpaces are not modifiable");
  }
  
  public void delete(_Cu cu) throws IOException {
    throw new _FileNotWriteableException("AndSpaces and OrSpaces are not modifiable");
  }

  public void update(_Cu cu, int prefixLength) throws IOException {
    throw new _FileNotWriteableException("AndSpaces and OrSpaces are not modifiable");
  }
  
  public boolean isWriteable() { return false; }
  
  public _AndOrSpace add(_ItemSpace space) {
    return add(space, true);
  }
  
  public _AndOrSpace add(_ItemSpace space, boolean positive)
  {
    inputs.addSpace(space, positive);
    return this;
  }

  public void clearInputs() {
    inputs.clear();
  }
  
  public _ItemSpace spaceAt(int i) {
    return inputs.spaceAt(i);
  }
  
  public boolean isPositiveAt(int i) {
    return inputs.flagAt(i);
  }

  public int nPositiveInputs() {
    int n = 0;
    for (int i=0; i<size(); i++)
      if (isPositiveAt(i)) n++;
    return n;
  }
      
  Input inputAt(int i) {
    return (Input) inputs.elementAt(i);
  }
  
  void setInputAt(Input input, int i) {
    inputs.setElementAt(input, i);
  }

  public int size() {
    return inputs.size();
  }
  
  /**
   * After simplifying, inputs are sorted so the cheapest positive input comes first, then the
   * first input is checked to be positive.
   */
  public _ItemSpace optimize() throws IOException
  {
    _ItemSpace newSpace = simplify();
    if (newSpace instanceof _AndOrSpace) {
      ((_AndOrSpace)newSpace).sortInputsByMaxDiff();
      ((_AndOrSpace)newSpace).checkNoNegativeInputs();
    }
    return newSpace;
  }
  
  abstract void checkNoNegativeInputs();
  
  /**
    * Flattens nested inputs and unwraps spaces that have a single input.
    */
  private _ItemSpace simplify()
  {
    SpaceList ourInputs = new SpaceList();
    collectInputs(ourInputs, this instanceof _AndSpace, true, 0);
    // The flattened list replaces the inputs of this space itself, not a copy.
    inputs = ourInputs;
    
    boolean itsMyself_Condition = true;
    _ItemSpace optimizedSpace = this;
    while (true) {
      if (optimizedSpace instanceof _AndOrSpace) {
        _AndOrSpace newSpace = (_AndOrSpace)optimizedSpace;
        if  (newSpace.size()==0)
              throw new IllegalArgumentException("There are no inputs");

        else if  (newSpace.size()==1) {
              boolean pos = newSpace.isPositiveAt(0);
              // A single negated input flips the polarity carried down to the result of
              // unwrapping.
              if (!pos) itsMyself_Condition = !itsMyself_Condition;
              optimizedSpace = newSpace.spaceAt(0);
        }
        // newSpace now has more than one input:
        
        else if (itsMyself_Condition) {
              return newSpace;
        }
        else {
          // newSpace is an _AndOrSpace with more than one input
          // and flip polarities to use De Morgan's laws
          
          _AndOrSpace ao = 
            (newSpace instanceof _AndSpace)?
            (_AndOrSpace) new _OrSpace():
            (_AndOrSpace) new _AndSpace()
          ;
          for (int i=0; i<newSpace.size(); i++) {
            boolean pos = newSpace.isPositiveAt(i);
            ao.add(newSpace.spaceAt(i), !pos);
          }
          optimizedSpace = ao;
          return optimizedSpace;  // success return
        }
      }
        
      else { // optimizedSpace is not an _AndOrSpace
        if (itsMyself_Condition)
                return optimizedSpace;  // success return
        else 
                throw new IllegalArgumentException(
                  "There is only one input, so it must be positive"
                );
      }
    }
  }
  
  /**
    * put my inputs to the given list;
    * thereby allow for De Morgan's rule. <br>
    * @param parentIsAnd is myParent an _AndSpace?
    * @param myParentIsPositive and am I positive as far as my parent is concerned?
    */
  private void collectInputs(SpaceList ourInputs, boolean parentIsAnd, boolean myParentIsPositive, int recursionDepth)
  {
    // Depth counts nesting levels, so 101 nested levels throw.
    if (recursionDepth>MAX_DEPTH)
        throw new IllegalArgumentException(
          "Nested too deeply or looped:\r\n" +
          "the maximum depth is "+MAX_DEPTH+"."
        );
    
    int n = size();
    for (int i=0; i<n; i++) {
      _ItemSpace space = spaceAt(i);

      if (!(space instanceof _AndOrSpace)) {
          boolean spaceIsPositive = isPositiveAt(i);
          // Polarity combines as an equality of flags: two negations give a positive.
          boolean finalPositive = (spaceIsPositive == myParentIsPositive);
          ourInputs.addSpace(space, finalPositive);
      }

      else {
        // space is an _AndOrSpace
        
        _AndOrSpace inner = (_AndOrSpace)space;
        if (inner.size()==0) {
          // An empty inner space is reported and then dropped from the flattened inputs.
          printMessage("**empty** ao="+inner);
        }
        else if (inner.size()==1) {
          inner.collectInputs(ourInputs, parentIsAnd, isPositiveAt(i) == myParentIsPositive, recursionDepth+1);
        }
        else {
          boolean innerIsAnd = inner instanceof _AndSpace;
          boolean innerIsPositive = isPositiveAt(i) == myParentIsPositive;
          // An inner space is merged only when, after its negation, it acts like the parent kind;
          // otherwise it stays a single input with its combined polarity.
          if ((innerIsAnd == innerIsPositive) == parentIsAnd) {
            inner.collectInputs(ourInputs, parentIsAnd, innerIsPositive, recursionDepth+1);
          }
          else {
            ourInputs.addSpace(inner, innerIsPositive);
          }
        }
      }
    }
  }
  
  /**
    * Orders my inputs by ascending max diff;
    * negative inputs are placed last.
    */
  private void sortInputsByMaxDiff() throws IOException
  {
    // begin by collecting all diffs in
    // an array:

    final int size = size();
    // Negative inputs get Long.MAX_VALUE so they sort after all positive inputs.
    long[] array = new long[size];
    for (int i=0; i<size; i++) {
      array[i] =
        isPositiveAt(i)?
          spaceAt(i).getMaxDiff(_Cu.alloc(), _Cu.alloc().append(Long.MAX_VALUE)):
          Long.MAX_VALUE;
    }
    
    // Now sort the array, and move inputs
    // in the same way to keep in sync
    // with each respective entry of the array.

    for (int i=0; i<size-1; i++) {
      int min = i;
      for (int j=i+1; j<size; j++)
            if (array[j] < array[min])
                min = j;
      
      long temp;
      temp = array[min];
      array[min] = array[i];
      array[i] = temp;
      
      Input in = inputAt(min);
      setInputAt(inputAt(i), min);
      setInputAt(in, i);
    }
  }
  
  /**
    * @return the length of the longest item in the inputs
    */
  public int getMaxItemLength()
  {
    int max = 0;
    for (int i=0; i<size(); i++) {
      int m = spaceAt(i).getMaxItemLength();
      if (max < m) max = m;
    }
    return max;
  }
  
  /**
    * @return true if any of my inputs is closed.
    */
  public boolean isClosed()
  {
    for (int i=0; i<inputs.size(); i++) {
      if (spaceAt(i).isClosed())
        return true;
    }
    return false;
  }

  public int hashCode() {
    return inputs.hashCode();
  }
  
  static void printMessage(Object msg) {
    System.out.println(msg);
  };

}
