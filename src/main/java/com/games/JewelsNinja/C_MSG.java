/*
 * Mutable record of a message type with up to four int arguments and a time. set fills only type,
 * arg1 and arg2, so time, arg3 and arg4 keep their earlier values, which are zero on a new
 * instance. setWithTime takes an int time and widens it into the long field.
 */
package com.games.JewelsNinja;

public class C_MSG
{
  private int type = 0;
  private int arg1 = 0;
  private int arg2 = 0;

  private long time = 0L;
  private int arg3 = 0;
  private int arg4 = 0;

  public int getType()
  {
    return this.type;
  }

  public void set(int type, int arg1, int arg2)
  {
    this.type = type;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  public void setWithTime(int type, int arg1, int arg2, int time, int arg3, int arg4)
  {
    this.type = type;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.time = time;
    this.arg3 = arg3;
    this.arg4 = arg4;
  }

  public int getArg1()
  {
    return this.arg1;
  }

  public int getArg2()
  {
    return this.arg2;
  }

  public long getTime()
  {
    return this.time;
  }

  public int getArg3()
  {
    return this.arg3;
  }

  public int getArg4()
  {
    return this.arg4;
  }
}
