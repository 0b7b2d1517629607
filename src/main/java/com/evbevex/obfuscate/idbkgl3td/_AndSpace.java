/*
 * Intersection of item spaces: a cursor belongs to it when every positive input contains it and no
 * negative input does. move works on a pooled copy of the caller's cursor and copies it back only
 * on success or a lazy stop. Input 0 must be positive because it is the input pushed forward when
 * a negative input matches.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

  public class _AndSpace extends _AndOrSpace {

    void checkNoNegativeInputs()
    {
      if (!isPositiveAt(0))
          throw new IllegalArgumentException("The first input must be positive."
                );
    }
    
    /**
    *  Moves the positive inputs until they all agree on the cursor;
    *  when a negative input matches, input 0 is moved on and the
    *  inputs are checked again from the beginning.
    */
    
    public int move(_Cu cu, int prefixLength, boolean isFirst, boolean isRestart, boolean isLazy) throws IOException {
    
      if (!isPositiveAt(0))
            throw new IOException("Input 0 must be positive");

      _Cu tempCu = _Cu.alloc(cu);
      int  i = 0;
      boolean haveMoved = false;
      
      try {
        // 0th input first:
        
        if (!isFirst) {
          // On a repeat call, input 0 is moved strictly past the current item so the same result
          // is not returned again. Input 0 then counts as placed, and checking starts at input 1.
          int  status0=spaceAt(0).move(tempCu, prefixLength, false, isRestart, isLazy);
          if (status0==-1) return returnValue(-1, cu);
          if (status0==-2) {
              cu.copyFrom(tempCu);
              return returnValue(-2, cu);
          }
          haveMoved = true;
          i=1;
        }
            
        while (i<size()) {
          if (isPositiveAt(i)) {
            int  status = spaceAt(i).move(tempCu, prefixLength, true, isRestart, i==0? isLazy: true);
            if (status==-1) return returnValue(-1, cu);
            // A status equal to the full cursor length means this input left the cursor unchanged,
            // so it agrees and the next input is checked. Any other status means the cursor
            // advanced, and every input from 0 must agree again; a lazy caller gets -2 instead
            // once something has moved.
            if (status==tempCu.length())
                      i++;
            else
            if (isLazy && haveMoved && status==-2){
                      cu.copyFrom(tempCu);
                      return returnValue(-2, cu);
            }
            else {
                      i=0;
                      haveMoved = true;
            }
              
          }
            
          else {  // negative (does not move anything)
            // A negative input never moves the cursor. It only vetoes the current item, after
            // which input 0 is advanced and the scan restarts at input 1.
            if (!spaceAt(i).exists(tempCu)) i++;
            else {
            
              // s(i) exists so s(0) has to be moved on,
              // unless we are lazy and have already moved:
              
              if (isLazy && haveMoved) {
                          cu.copyFrom(tempCu);
                          return returnValue(-2, cu);
              }
              
              int status0=spaceAt(0).move(tempCu, prefixLength, false, isRestart, isLazy);
              if (status0==-1) return returnValue(-1, cu);
              if (status0==-2) {
                  cu.copyFrom(tempCu);
                  return returnValue(-2, cu);
              }
              
              i=1;
              haveMoved = true;
            }
          }
          
        }
            
        // The returned status is how much of the start cursor the result shares. A result shorter
        // than the caller's prefix is rejected with a RuntimeException.
        int comparedPL = cu.compareForPrefixLength(tempCu);
        if (comparedPL < prefixLength)
          throw new RuntimeException("comparedPL<pl");

        cu.copyFrom(tempCu);
        return returnValue(comparedPL, cu);
      }  // try
                  
      catch (RuntimeException e) {
        printMessage(
            "AndSpace Exception: "
              +"isFirst="+isFirst
              +" isLazy="+isLazy
              +" i="+i
              +" haveMoved="+haveMoved
              +"\r\n"
              +" pl="+prefixLength
              +" cu="+cu+"\r\n"
              +" cuTemp="+tempCu +"\r\n");
        e.printStackTrace();
        throw e;
      }
      finally {
        _Cu.dispose(tempCu);
      }
    }
      
    /**
     * Each positive input must contain cu and each negative one must not; with no inputs the
     * result is true.
     */
    public boolean exists(_Cu cu) throws IOException {
      for (int i=0; i<size(); i++)
            if (isPositiveAt(i) !=
                spaceAt(i).exists(cu)) return false;
            
      return true;
    }
    
    /**
     * Takes the largest getMinDiff among all inputs, negative ones included, and gives 0 when
     * there are none.
     */
    public long getMaxDiff(_Cu cuTemp, _Cu twintash)
          throws IOException
    {
      long maxDiff=0;
      for (int i=0; i<inputs.size(); i++) {
        long diff = spaceAt(i).getMinDiff(cuTemp, twintash);
        if (diff > maxDiff)
              maxDiff = diff;
      }
      return maxDiff;
    }

    public long getMinDiff(_Cu cuTemp, _Cu twintash)
          throws IOException
    {
      if (inputs.size()==1)
            return spaceAt(0).getMinDiff(cuTemp, twintash);
      else
            return 0;
    }
    
    public boolean equals(Object o)
    {
      if (!(o instanceof _AndSpace)) return false;
      _AndSpace otherSpace = (_AndSpace) o;
      return inputs.equals(otherSpace.inputs);
    }
    
    public int hashCode() {
      return 137 + inputs.hashCode() * 37;
    }
  
    public String toString() {
      return "AndSpace"+inputs;
    }

    private static int returnValue(int status, _Cu cu) {
      return status;
    }
  }
