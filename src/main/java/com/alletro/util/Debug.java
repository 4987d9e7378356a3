package com.alletro.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Properties;

/** This class provides mechanisms used in debugging.
 * <p>
 * Debugging and tracing settings can be read from properties with
 * <CODE>Debug.readDebugProperties()</CODE> or from command-line
 * arguments with <CODE>Debug.readDebugArguments()</CODE>.<BR>
 * <p>
 * <CODE>Debug.traceThreads()</CODE> dumps information about the
 * currently running threads.<BR>
 */
public class Debug {
    /**
     * Trace levels are compared numerically by trace(int, String). A message prints when its level
     * is at or below the current level. TRACE_ALL needs its own test there because -1 is below
     * every non-negative level. TRACE_NONE, at -2, suppresses every message of level 0 or above.
     */
    public static final int TRACE_ALL  = -1;
    public static final int TRACE_NONE = -2;

	private static final
    String   CLASS_NAME = "com.alletro.util.Debug";
	private static final
    boolean ENABLE_DEFAULT = true;

	private static final
    int   LEVEL_DEFAULT = TRACE_ALL;

	private static final
    PrintStream FILE_DEFAULT = System.out;

	/**
	 * These global settings are shared by all threads and start as enabled, TRACE_ALL and
	 * System.out. extendDebugProperties treats these starting values as "not yet set".
	 */
	private static boolean     _enabled = ENABLE_DEFAULT;
	private static int       _traceLevel = LEVEL_DEFAULT;
	private static PrintStream _traceFile = FILE_DEFAULT;

	public static void readDebugProperties(Parameters props) {
		readDebugProperties(props, true);
        } // readDebugProperties()

	public static void readDebugProperties(Properties props) {
		readDebugProperties(new PropertiesParameters(props), true);
        } // readDebugProperties()

	public static void extendDebugProperties(Parameters props) {
		readDebugProperties(props, false);
        } // extendDebugProperties()

	public static void extendDebugProperties(Properties props) {
		readDebugProperties(new PropertiesParameters(props), false);
        } // extendDebugProperties()

	/**
	 * Adapts Properties to Parameters so both public overloads share one reader. get() casts, so a
	 * non-String value throws ClassCastException.
	 */
	private static class PropertiesParameters implements Parameters {
		private Properties _prop;

		public PropertiesParameters(Properties p) {
			_prop = p;
            }
		public boolean contains(String key) {
			return _prop.containsKey(key);
            }
		public String get(String key) {
			return (String)_prop.get(key);
            }
        } //   class PropertiesParameters

	/**
	 * With firstTime true (readDebugProperties), every key present replaces the current value.
	 * With false (extendDebugProperties), a key only fills in a setting still at its default, so
	 * the earlier read wins. Absent keys never change anything.
	 */
	private static void
    readDebugProperties(Parameters params, boolean firstTime) {
		String sDebug;
		String sTraceLevel;
		String sTraceFile;
	    // Read in settings of debugging tools.
		sDebug = params.get("debug");
		// Unless this is the first read, only override a setting
		// that is still at its default value:
		if (sDebug != null  &&  (firstTime  ||  isEnabled()))
		    {
	        // Values match case-insensitively. Anything other than t or f is reported and ends the
	        // process with status -1.
	        if      (sDebug.equalsIgnoreCase("t")) setEnabled(true);
	        else if (sDebug.equalsIgnoreCase("f")) setEnabled(false);
	        else {
				trace("  Illegal value for property: debug="+sDebug);
	            System.exit(-1);
		        }
	        }
		sTraceLevel = params.get("traceLevel");
		// Unless this is the first read, only override a setting
		// that is still at its default value:
		if (sTraceLevel != null   &&  (firstTime  || getTraceLevel()==LEVEL_DEFAULT))
		    {
	        // Other than all or none, the value must parse as an int, or NumberFormatException
	        // leaves this method. A negative number other than the two constants goes to
	        // setTraceLevel's dAssert.
	        if      (sTraceLevel.equalsIgnoreCase("all"))
				setTraceLevel(TRACE_ALL);
	        else if (sTraceLevel.equalsIgnoreCase("none"))
				setTraceLevel(TRACE_NONE);
	        else
				setTraceLevel(Integer.parseInt(sTraceLevel));
	        } /* end: if setting trace level */
		sTraceFile = params.get("traceFile");
		// Unless this is the first read, only override a setting
		// that is still at its default value:
		if ((sTraceFile != null)  &&  (firstTime  ||  _traceFile==FILE_DEFAULT))
		    {
	        if      (sTraceFile.equalsIgnoreCase("out"))
	            _traceFile = System.out;
	        else if (sTraceFile.equalsIgnoreCase("err"))
	            _traceFile = System.err;
	        else {
	            try {
					_traceFile = new PrintStream(new FileOutputStream(sTraceFile));
		            }
	            catch (IOException e) {
					// The sink is reset to System.out before tracing so the error message has
					// somewhere to go. Here, unlike readDebugArguments, a file that cannot be
					// opened does not stop the process.
					_traceFile = System.out;
					trace("  Unable to open file "+sTraceFile+": "+e);
		            }
	        	} /* end: else get output from file */
			} /* end: if setting trace file */
	    } /* end: readDebugProperties() */

    /** This method examines the specified command-line arguments
     * relevant to debugging.  In particular,
     * if the command-line arguments contain the token "-debug=t",
     * the debugging tool will be enabled (and turned on).
     * Settable attributes are:
     * <blockquote><DL>
     * <DT><CODE>debug</CODE><DD>Turns debugging on or off.  (Specify
     *                  <CODE>-debug=t</CODE> or <CODE>-debug=f</CODE>.)
     * <DT><CODE>traceLevel</CODE><DD>Sets the trace level.  (Specifying
     *                  <CODE>-traceLevel=none</CODE> turns tracing off.)
     * <DT><CODE>traceFile</CODE><DD>Set the file to which trace
     *                  output goes.  (Specify
     *                  <CODE>-traceFile=out</CODE> or <CODE>-traceFile=err</CODE>
     *                  to obtain output to System.out or System.err,
     *                  respectively, or specify the name of a file to
     *                  which trace statements are to be output.)
     * </DT></DL></blockquote>
     */
    public static void readDebugArguments(String[] args) {
		String sDebug;
		String sTraceLevel;
		String sTraceFile;
		// Each flag takes either "-name value" or "-name=value". The separate form matches
		// case-insensitively and consumes the next token by advancing i; the = form is
		// case-sensitive. A separate flag as the last token has no value and is ignored. A later
		// argument overrides an earlier one.
		for (int i = 0; i < args.length; ++i) {
	    // Check for "-debug" arguments:
		    sDebug = null;
			// The substring offsets below, 7, 12 and 11, are the lengths of "-debug=",
			// "-traceLevel=" and "-traceFile=", so each keeps only the text after the '='.
			if (args[i].equalsIgnoreCase("-debug")  &&  (i+1 < args.length))
			    {sDebug = args[++i];}
			else if (args[i].startsWith("-debug="))
			    {sDebug = args[i].substring(7);}
			if (sDebug != null){ // if arg found
	            if      (sDebug.equalsIgnoreCase("t")) setEnabled(true);
	            else if (sDebug.equalsIgnoreCase("f")) setEnabled(false);
	            else {
					trace("  Illegal value for argument: -debug="+sDebug);
	                System.exit(-1);
	        	    }
	        	} /* end: if arg exists */
	    // Check for "-traceLevel" arguments:
		    sTraceLevel = null;
			if (args[i].equalsIgnoreCase("-traceLevel")  &&  (i+1 < args.length))
			    {sTraceLevel = args[++i];
					// This goes straight to System.out, whatever the enabled flag and trace level.
					System.out.println("Debug.readDebugArguments: tracelevel set, no =, val " + sTraceLevel);
                }
			else if (args[i].startsWith("-traceLevel="))
			    {sTraceLevel = args[i].substring(12);
					System.out.println("Debug.readDebugArguments: tracelevel set, =, val " + sTraceLevel);
                }
			if (sTraceLevel != null)
				{
	            if      (sTraceLevel.equalsIgnoreCase("all"))
			    	setTraceLevel(TRACE_ALL);
	            else if (sTraceLevel.equalsIgnoreCase("none"))
					setTraceLevel(TRACE_NONE);
	            else
			    	setTraceLevel(Integer.parseInt(sTraceLevel));
	            } /* end: if setting trace level */
	    // Check for "-traceFile" arguments:
		    sTraceFile = null;
			if (args[i].equalsIgnoreCase("-traceFile")  &&  (i+1 < args.length))
			    {sTraceFile = args[++i];}
			else if (args[i].startsWith("-traceFile="))
			    {sTraceFile = args[i].substring(11);}
			if (sTraceFile != null){ // if arg found
	            if      (sTraceFile.equalsIgnoreCase("out"))
	                _traceFile = System.out;
	            else if (sTraceFile.equalsIgnoreCase("err"))
	                _traceFile = System.err;
	            else {
	                try {
						_traceFile = new PrintStream(new FileOutputStream(sTraceFile));
		            }
	                catch (FileNotFoundException e) {
						// A trace file that cannot be opened from the command line ends the
						// process. The sink is reset first so the message goes to System.out.
						_traceFile = System.out;
						trace("  Unable to open file "+sTraceFile+": "+e);
		                System.exit(-1);
		            }
	        	    }
	        	} /* end: if arg exists */
	    	} /* end: for each argument in list */
		} /* end: readDebugArguments() */

    /** Sets whether debugging is enabled. */
	public static void        setEnabled(boolean enabled) {
		_enabled = enabled;
		} // setEnabled()

	/** Returns whether debugging is enabled.  Program code should
	 * test this attribute for performance reasons before
	 * performing any debugging code that may impose a heavy
	 * impact on run-time performance.
	 */
	public static boolean     isEnabled() {
		return _enabled;
		} // isEnabled()

    /** Sets the trace level.  (Only arguments of 0 or greater, or the values
     * {@link #TRACE_ALL} or {@link #TRACE_NONE} are accepted.)
     */
	public static void        setTraceLevel(int traceLevel) {
	    // The check only acts while debugging is enabled. When disabled, an out-of-range level is
	    // stored as given.
	    dAssert((traceLevel >= 0)  || (traceLevel == TRACE_ALL) || (traceLevel == TRACE_NONE));
		_traceLevel = traceLevel;
		} // setTraceLevel()

    /** Returns the trace level.
     * Program code should test this attribute for performance reasons
     * before performing any debugging code that may impose a heavy
     * impact on run-time performance.  This can be done by performing
     * tests like
     *  <blockquote><CODE>if (Debug.getTraceLevel() >= traceLevel)</CODE></blockquote>
     * but it is simpler to test the following:
     *  <blockquote><CODE>if (Debug.isEnabled())</CODE></blockquote>
     * A plain trace() call needs no such guard, since it performs
     * this test internally.
     */
	public static int         getTraceLevel() {
		return _traceLevel;
		} // getTraceLevel()

    /** Sets the {@link PrintStream} to which debugging statements
     * are output.
     * <p>
     * Defaults to {@link System#out}.
     * <p>
     * It might be useful to call <CODE>setTraceSink(System.err)</CODE>,
     * or <CODE>setTraceSink(System.out)</CODE>, which
     * set the sink to the standard output/error streams.
     */
	public static void        setTraceSink(PrintStream out) {
        dAssert(out != null, "Use Debug.setTraceLevel(Debug.TRACE_NONE) or\nDebug.setEnabled(false) to turn off trace output.");
		_traceFile = out;
		} // setTraceSink()

    /** Returns the {@link PrintStream} to which debugging statements
     * are output.
     */
	public static PrintStream getTraceSink() {
		return _traceFile;
		} // getTraceSink()

    // -------------------------------------------
    // dAssertion checking methods and classes.
    // -------------------------------------------

    /** If debugging is enabled, prints the stack trace of the given
     * exception, waits 15 seconds and then exits the program.
     */
    public static void         dAssert(Exception dAssertion){
    	// When debugging is disabled, a failed assertion is ignored and the caller continues. The
    	// stack trace goes to System.err through printStackTrace, not to the trace sink. The
    	// process stays up 15 seconds before exit(-1), and an interrupt during that pause is
    	// swallowed.
    	if (_enabled){
	        dAssertion.printStackTrace();
			try{Thread.sleep(15000L);}catch(Exception e){}
		    System.exit(-1);
	        }
		} // dAssert()
    public static void         dAssert(String errstr){
    	if (_enabled){
	        dAssert(new Exception(errstr));
	        }
		} // dAssert()

    public static void         dAssert(boolean condition, String errstr) {
        if (!condition) dAssert(errstr);
        } // dAssert()

    public static void         dAssert(boolean condition) {
        dAssert(condition, "dAssertion failed.");
        } // dAssert()

    /** Checks that a thread dies. If the thread is still alive after
     * the given number of milliseconds, {@link #dAssert(Exception)} is called.
     */
    public static void         dAssertThreadDies(Thread aThread, long maxLostMs) {
    	// Returns at once, since the check runs on a DeathChecker thread. Nothing is started if
    	// debugging is disabled at call time.
    	if (_enabled){
	        Exception dAssertion = new Exception("Thread did NOT die in "+maxLostMs+" mSec.");
	        (new DeathChecker(aThread, maxLostMs, dAssertion)).start();
	        }
	    } // dAssertThreadDies()
	    private static class DeathChecker extends Thread {
	    	private Thread   _thread;
	    	private long     _endTime;
	    	private long     _interval;
	    	private Exception     _dAssertion;

	    	public DeathChecker(Thread thread, long maxLostMs, Exception dAssertion) {
				_thread = thread;
				_endTime = (System.currentTimeMillis()) + maxLostMs;
				// Polls about ten times over the window, never more often than every 1 ms. For
				// example, maxLostMs 5000 gives 500 ms sleeps, and maxLostMs 5 gives 1 ms. A
				// thread still alive at the deadline is reported at most one interval late.
				_interval = Math.max(1, (maxLostMs)/10);
				_dAssertion = dAssertion;
				this.setDaemon(true); // Must be daemon, so dies on shutdown.
	            }
			public void run() {
                // The liveness test follows the sleep, so a death during the last interval is
                // still seen. If the loop runs out, dAssert(Exception) exits the JVM only if
                // debugging is enabled at that moment.
                while (System.currentTimeMillis() < _endTime){
		            try { sleep(_interval); } catch(InterruptedException e) { }
                    if(!_thread.isAlive()){
                    	_thread = null;
                    	return; // Don't dAssert, thread is dead.
                    	}
                	} // while not time to die
				// Time to die!
				dAssert(_dAssertion);
	            }
	    } // class DeathChecker

    // -------------------------------------------
    // Trace methods.
    // -------------------------------------------

    /** Writes the specified text to the debugging trace output, if (1) debugging
     * is enabled, and (2)the specified trace level is not greater than the
     * current trace level.
     * @param traceLevel The level at which the trace message should be emitted.
     * @param traceText A message text to write to the trace stream.
     */
	public static void        trace(int traceLevel, String traceText) {
		if (_enabled  &&  ((_traceLevel >= traceLevel)
						                    ||  (_traceLevel == TRACE_ALL)))
		    {
	        _traceFile.println(traceText);
			// Flushing after every line keeps trace output from being lost when System.exit
			// follows, as in dAssert.
			_traceFile.flush();
	        }
		} // trace()

    /** Writes the specified text to the debugging trace output, if (1) debugging
     * is enabled, and (2)the default trace level (zero) is not greater than the
     * current trace level.
     * @param traceText A message text to write to the trace stream.
     */
	public static void        trace(String traceText) {
		trace(0, traceText);
		} // trace()

    /** Writes the specified exception stack trace to the debugging
     * trace output, if (1) debugging is enabled, and (2) the specified trace level
     * is not greater than the current trace level.
     * @param traceLevel The level at which the trace message should be emitted.
     * @param e A Throwable to write to the trace stream.
     */
	public static void        trace(int traceLevel, Throwable e) {
        if (!_enabled) return;
        try {
		    StringWriter stringWriter = new StringWriter();
		    PrintWriter writer = new PrintWriter(stringWriter);
		    e.printStackTrace(writer);
		    writer.flush();
		    String stackTrace = stringWriter.toString();

		    // Skip the lines up to the last one mentioning this class:
		    int i = 0;
		    // Each pass moves i past the next newline while the class name still appears at or
		    // after i. So i ends at the line after the last frame naming Debug, which drops the
		    // frames of trace and traceStack and leaves the caller on top. If the class is never
		    // named, i stays 0 and the whole text is used.
		    while ( stackTrace.indexOf(CLASS_NAME, i) > 0)
		        {
		        i = stackTrace.indexOf('\n', i)+1;
		        }
		    // If found, then use the remaining lines;
		    // if not found, then just dump it all:
		    if (i > 0)
				{trace( traceLevel, stackTrace.substring(i));}
		    else
				{trace( traceLevel, stackTrace);}
	        } //end: try
        catch (SecurityException se)
            {trace( traceLevel, "tracing stack: "+se);}
	    } // trace()

    /** Writes the specified exception stack trace to the debugging
     * trace output at trace level zero, if debugging is enabled.
     * @param e A Throwable to write to the trace stream.
     */
	public static void        trace(Throwable e) {
		trace(0, e);
		} // trace()

    /** Dumps a traceback to the current trace output.
     * Identical to the method call <CODE>trace(traceLevel,new Exception())</CODE>.
     * @param traceLevel The level at which the trace message should be emitted.
     */
	public static void        traceStack(int traceLevel) {
		// new Exception() captures the current call stack. The enabled test skips building it when
		// debugging is off.
		if (_enabled) trace(traceLevel, new Exception());
        } // traceStack()

    /** Dumps a traceback to the current trace output.
     * Identical to the method call <CODE>traceStack(0)</CODE>.
     */
	public static void        traceStack() {
		traceStack(0);
		} // traceStack()

    /** Writes the current set of active threads to the trace output,
     * if (1) debugging is enabled, and (2) the specified trace
     * level is not greater than the current trace level.  The calling
     * thread is prefixed with the text "*".
     * @param traceLevel The level at which the trace message should be emitted.
     */
	public static void        traceThreads(int traceLevel) {
        if (!_enabled) return;
        // A SecurityException from walking parent groups or enumerating is traced instead of
        // thrown.
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        try {
		    // Find the top-most ThreadGroup:
		    while (threadGroup.getParent() != null) threadGroup = threadGroup.getParent();
		    // enumerate fills at most the array's length and drops any excess threads. Unused
		    // slots stay null and are skipped below, so gaps can appear in the zero-based
		    // numbering.
		    int n = threadGroup.activeCount();
		    trace(traceLevel, "about "+n+" active threads.");
		    // Leave room for threads started in the meantime:
		    Thread[] threadArray = new Thread[2*n];
		    // Get all the threads in the ThreadGroup:
		    threadGroup.enumerate(threadArray);
		    // Display each of the thread objects:
		    for(int i = 0; i < threadArray.length; i++)
		        {
		        if (threadArray[i]!=null)
					{traceThread(traceLevel, threadArray[i], i);}
		        } /* end: for all theads */
		    } // end: try
        catch (SecurityException e)
            {trace(traceLevel, "tracing threads: "+e);}
		
	    } /* end: traceThreads() */

    /** Writes the current set of active threads to the trace output,
     * if debugging is enabled.
     */
	public static void        traceThreads() {
		traceThreads(0);
		} /* end: traceThreads() */

    /** Writes the given prefix followed by information on the current
     * thread to the trace output stream at trace level zero,
     * if debugging is enabled.
     */
	public static void       traceCurrentThread(String prefix) {
		// Always traced at level 0.
		trace(prefix+threadInfo(Thread.currentThread(), 0));
		} /* end: traceCurrentThread() */

    /** Writes the specified thread to the trace output stream,
     * if debugging is enabled.
     * @param traceLevel The level at which the trace message should be emitted.
     * @param thread A Thread object whose status it to be output.
     * @param i int specifying the apparent order of the thread in the thread
     *      list, if it is a part of one.  A good way to think
     *      ot this parameter is to specify the value zero,
     *      then increment it in each call to <CODE>traceThread()</CODE>,
     *      as in a <CODE>while</CODE> or <CODE>for</CODE> loop presiding
     *      over an enumeration of all threads.
     */
	public static void        traceThread(int traceLevel, Thread thread, int i) {
        if (!_enabled) return;
		trace(traceLevel, threadInfo(thread, i));
		} // traceThread()
	private static String threadInfo(Thread thread, int i) {
		// Produces, for example, "*0 " + thread.toString() + " (alive,daemon,active)". The "*"
		// marks the calling thread, and "active" here only means not interrupted.
		String threadInfo = (thread==Thread.currentThread() ? "*" : " ")
							+i+" "+thread.toString()+" ("; // Zero-based thread count.
		if (thread.isAlive())        { threadInfo += "alive,"; }
		else                         { threadInfo += "dead,"; }
		if (thread.isDaemon())       { threadInfo += "daemon,"; }
		if (thread.isInterrupted())  { threadInfo += "interrupted)"; }
		else                         { threadInfo += "active)"; }
		return threadInfo;
		}

    /** Writes the specified thread to the trace output stream,
     * if debugging is enabled.
     * @param thread A thread to write to the trace stream.
     * @param i int specifying the apparent order of the thread in the thread
     *      list, if it is a part of one.  A good way to think
     *      ot this parameter is to specify the value zero,
     *      then increment it in each call to <CODE>traceThread()</CODE>,
     *      as in a <CODE>while</CODE> or <CODE>for</CODE> loop presiding
     *      over an enumeration of all threads.
     */
	public static void        traceThread(Thread thread, int i) {
		traceThread(0, thread, i);
		} /* end: traceThread() */

    /** Writes out system properties to the current trace output,
     * if debugging is enabled.
     */
	public static void        traceProperties() {
	    // System properties:
		trace("System properties:");
        Properties properties = System.getProperties();
        Enumeration keys = properties.keys();
        while (keys.hasMoreElements())
            {
			// Keys are cast to String, so a non-String key in the system properties throws
			// ClassCastException. The order is that of the enumeration, not sorted.
			String key = (String) keys.nextElement();
			String val = properties.getProperty(key);
			trace("    "+key+"="+val);
            } // while more properties
	    } /* end: traceProperties() */

    /** Writes out properties of the designated objects to the
     * current trace output, if debugging is enabled.
     * <p>
     * In particular, this dumps</BR>
     *  <ul>
     *  <li> modifiers, superclass and interfaces</BR>
     *  <li> fields</BR>
     *  <li> constructors</BR>
     *  <li> methods.</BR>
     *  </ul>
     * <p>
     * Currently, inner classes are not output.</BR>
     */
	public static void        traceObjectDetails(Object object) {
		// object must be non-null.
		traceClassDetails(object.getClass());
		} // traceObjectDetails()
	/**
	 * getFields, getConstructors and getMethods list public members only. Fields and methods
	 * include inherited public ones; constructors do not. All lines are traced at level 0.
	 */
	public static void        traceClassDetails(Class objClass) {
		Class objClassSuper;
		Class objClasses[];
		Field objFields[];
		Constructor objCons[];
		Method objMeths[];
		String objDescr;
	    // Modifiers, class, super, interfaces:
	    objDescr = "Object properties:";
		trace(objDescr);
		objDescr = "    "+Modifier.toString(objClass.getModifiers())
						+" class "+objClass.getName();
		trace(objDescr);
        if ((objClassSuper = objClass.getSuperclass()) != null)
		    {trace("    extends "+objClassSuper.getName());}
        if (   (objClasses = objClass.getInterfaces()) != null
            && (objClasses.length > 0) )
	        {objDescr = "    implements ";
			    for(int i=0; i<objClasses.length; ++i)
					{objDescr += objClasses[i].getName()+" ";}
			trace(objDescr);
	        } /* end: if interfaces */
	    // Fields:
        if   (   (objFields = objClass.getFields()) != null
            && (objFields.length > 0) )
	        {
			trace("    Fields:");
			for(int i=0; i<objFields.length; ++i)
				{trace("        "
									+objFields[i]);}
	        } /* end: if fields */
	    // Constructors:
        if   (   (objCons = objClass.getConstructors()) != null
            && (objCons.length > 0) )
	        {
			trace("    Constructors:");
			for(int i=0; i<objCons.length; ++i)
				{trace("        "
									+objCons[i]);}
	        } /* end: if constructors */
	    // Methods:
        if   ( (objMeths = objClass.getMethods()) != null
            && (objMeths.length > 0) )
	        {
			trace("    Methods:");
			for(int i=0; i<objMeths.length; ++i)
				{trace("        "
									+objMeths[i]);}
	        } /* end: if methods */
	    } /* end: traceClassDetails() */

	} //   class Debug
