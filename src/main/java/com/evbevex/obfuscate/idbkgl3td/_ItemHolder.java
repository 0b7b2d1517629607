package com.evbevex.obfuscate.idbkgl3td;

/**
 * Holds a single Item.
 * 
 */
public interface _ItemHolder extends _CuAppendable {

    /**
     * Put the Item information into the passed cuItem argument.
     * 
     * @param item
     *            The 'out' parameter.
     */
    public void getItem(_Cu item);

    /**
     * Set the Item to hold the information from the cuItem argument.
     * 
     * @param item
     *            Item to be put in this _ItemHolder
     */
    public void setItem(_Cu item);

    /**
     * Sets the Item of this _ItemHolder to a new Object which can be added by
     * _Cu.append().
     * 
     * @param item
     *            Item to be put in this _ItemHolder
     * @see _Cu#append(Object)
     */
    public void setItem(Object item);
}
