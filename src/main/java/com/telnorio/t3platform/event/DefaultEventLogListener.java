/*
 * Records server events in a database through two background threads and serves them back by
 * query. fireEventLog wraps each call in an EventLogObject and puts it on a pending queue.
 * EventLogConsumer merges objects that share an id until the first object's type reports a closing
 * condition, then passes the merged record to a completed queue. EventLogWriter inserts each
 * completed record through a JdbcDataHandler that EventLogProvider resolves lazily. The provider
 * also holds the column list, which the first fired event sets, and runs filtered select queries
 * for getEventLogData.
 */
package com.telnorio.t3platform.event;

import com.telnorio.t3platform.common.ApplicationConstants;
import com.telnorio.t3platform.message.MessageOperator;
import com.telnorio.t3platform.message.ServiceResultContentOperator;
import com.telnorio.t3series.data.DataHandlerException;
import com.telnorio.t3series.data.JdbcDataHandler;
import com.telnorio.t3series.framework.InitializationException;
import com.telnorio.t3series.framework.configuration.Configuration;
import com.telnorio.t3series.util.ArrayUtil;
import com.telnorio.t3simpleserver.T3SimpleServerAbstract;
import com.telnorio.t3simpleserver.data.DataSelectionQuery;
import com.telnorio.t3simpleserver.data.DataSourceManager;
import com.telnorio.t3simpleserver.worker.SingleInformationContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

/**
 * 서버에서 발생하는 이벤트 로그를 DB에 로그를 작성한다.
 */
public class DefaultEventLogListener implements EventLogListenerInterface, EventLogListenerFactoryInterface,
        EventLogDataProviderInterface {

    /**
     * Unbounded queue that fireEventLog fills on caller threads and that EventLogConsumer drains
     * on its own thread.
     */
    private BlockingQueue<EventLogObject> pendingEvents = new LinkedBlockingQueue<>();
    /**
     * Merged, final records handed from EventLogConsumer to EventLogWriter; also unbounded.
     */
    private BlockingQueue<EventLogObject> completedEvents = new LinkedBlockingQueue<>();
    /**
     * Shared by the writer thread and by callers of the data-query methods; it holds the column
     * list and the cached data handlers.
     */
    private EventLogProvider provider;
    private String serverId;
    /**
     * Becomes true once the first event has supplied its column labels to the provider; until then
     * the provider's query methods return empty lists.
     */
    private boolean columnsInitialized = false;
    /**
     * The logger name is computed once at class initialization by listenerText over the result of
     * listenerChars.
     */
    private static final Logger logger = Logger.getLogger(listenerText(listenerChars("")));

    /**
     * {@link EventLogListenerInterface} 인스턴스를 생성한다. 생성자 함수를 대체한다.
     */
    @Override
    public EventLogListenerInterface create(T3SimpleServerAbstract server,
            SingleInformationContainer container, Configuration configuration) {
        // Each call builds a fresh listener with its own queues and starts two new background
        // threads, so callers should create one instance per server.
        return new DefaultEventLogListener(server, container, configuration);
    }
    
    /**
     * Key of the configuration child whose value names the data source; computed at class
     * initialization in the same way as the logger name.
     */
    private static final String configChildKey = listenerText(listenerChars(""));

    /**
     * {@link EventLogListenerInterface}의 기본 구현체는 외부에서 직접 생성하지 않고 {@link #create}를 호출하여 생성해야 한다.
     */
    public DefaultEventLogListener() { }
    
    /**
     * {@link EventLogListenerInterface} 생성자 함수
     * 
     * @param server
     *            {@link T3SimpleServerAbstract} 인스턴스
     * @param container
     *            {@link SingleInformationContainer} 인스턴스
     * @param configuration
     *            {@link Configuration} 인스턴스
     */
    private DefaultEventLogListener(T3SimpleServerAbstract server, SingleInformationContainer container, Configuration configuration) {
        // The server id is stamped into every event and is later added as the first filter map in
        // provider queries.
        serverId = server.getID();
        String dataSourceName = null;
        // With a null configuration the name stays null, and the provider then falls back to the
        // default data handler built from its own parameters.
        if (configuration != null) dataSourceName = configuration.getChild(configChildKey).getValue(null);
        
        provider = new EventLogProvider(container, dataSourceName, serverId);
        
        // Neither run loop has an exit path other than an unchecked exception, so both threads
        // live for as long as the process does.
        new Thread(new EventLogConsumer(pendingEvents, completedEvents)).start();
        new Thread(new EventLogWriter(completedEvents, provider)).start();
    }

    /**
     * Builds the event object on the caller's thread and only enqueues it; merging and database
     * writes happen later on the background threads.
     */
    @Override
    public void fireEventLog(Object source, String eventId, Date date, EventLogType eventType,
            String contents, Object... params) {
        try {
            EventLogObject eventLog = new EventLogObject(source, eventId, serverId, date, eventType,
                    contents, params);
            /*
             * EventLogObject는 컬럼을 항상 같은 순서로 생성하므로 첫 번째 데이터 객체에서 컬럼을 정의한다.
             */
            if (!columnsInitialized) {
                // getColumns returns the same fixed nine labels for every object, so the first
                // event is enough to define the columns for both the insert query and the select
                // query.
                provider.setColumns(eventLog.getColumns());
                columnsInitialized = true;
            }
            
            // The queue has no capacity bound, so put returns at once unless the thread is
            // interrupted.
            pendingEvents.put(eventLog);
        } catch(InterruptedException e) {
            e.printStackTrace();
            // The event is dropped, and the interrupt status is restored so that the caller can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Returns an empty list until the first event has set the columns.
     */
    @Override
    public List<String> getEventLogDataColumns() {
        return provider.getDataColumns();
    }
    
    /**
     * Each map is a filter passed on to the select query, after the provider has placed its own
     * server-id map in front of them.
     */
    @Override
    public List<List<Object>> getEventLogData(Map<String, Object>... params) {
        return provider.getData(params);
    }

    /**
     * For a one-character input, the character is first XORed with '#' before listenerText
     * processes the array.
     */
    private static char[] listenerChars(String text) {
    	char[] c = text.toCharArray();
    	
    	if (c.length < 2) {
    		c[0] ^= '#';
    	}
    	return c;
    }

    /**
     * Each character is XORed in place with a five-character repeating key, where position i uses
     * key index i % 5; position 6, for example, uses key index 1.
     */
    private static String listenerText(char[] chars) {
    	int i = 0;
    	
    	int l = chars.length;
    	while (l > i) {
    		// l is re-read on every pass, but the array length is fixed, so the loop runs exactly
    		// chars.length times.
    		chars[i] = ((char)(chars[i] ^ (new char[] {'d', '?', '3', 'c', '#' })[(i % 5)]));
    		i += 1; l = chars.length;
    	}
    	// Interning returns the canonical String instance, so equal results share one object.
    	return new String(chars).intern();
    }
    
    /**
     * 이벤트로거를 간단한 형태로 만들기 위한 클래스
     */
    private static class EventLogObject {
        /**
         * Thirty-two strings computed by objectText. Indices 0–6 are used by toLogString, 7–15 by
         * toString, 16–22 by getQueryString, and 23–31 are the column names returned by
         * getColumns.
         */
        private static final String[] labels = {
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")),
            objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars("")), objectText(objectChars(""))
        };
        /**
         * Only records whose from value is one of these two strings pass isAcceptable and are
         * written to the database.
         */
        private static String[] ACCEPTABLE_FROMS = new String[] { objectText(objectChars("")), objectText(objectChars("")) };
        private final Object source;
        private final String id;
        private final Date timestamp;
        /**
         * Type of the event that created this object; it is assigned only in the constructor and
         * is what isFinal compares against.
         */
        private EventLogListenerInterface.EventLogType inputType;
        /**
         * Advances on merge when the inputType-style closing check succeeds; isFinal tests it
         * against inputType.
         */
        private EventLogListenerInterface.EventLogType currentType;
        private final String description;
        private final Object[] arguments;
        private final String serverId;
        /**
         * Byte lengths of the raw request and response payloads, taken from the first argument of
         * INPUT and OUTPUT2 events.
         */
        private Long inputSize;
        private Long outputSize;
        private Map<String,Object> inputParams;
        private Map<String,Object> outputParams;
        private String service;
        /**
         * Starts true and becomes false for exception events; merge ANDs it, so one failed event
         * marks the whole group as failed.
         */
        boolean success = true;
        private Date inputTime;
        private Date outputTime;
        private String from;
        /**
         * Set only by merge, when a closing event arrives; it stays 0 for records that never close
         * through a merge.
         */
        private long durationMillis;
        /**
         * Holds every object merged into this one, itself included; equals is not overridden, so
         * membership is by identity.
         */
        private Set<EventLogObject> mergedEvents = new HashSet<>();
        private final String emptyText = "";

        /**
         * 이벤트로거 클래스 매개변수의 조합에 의해 {@link EventLogObject}를 생성한다.
         * 이벤트 종류(EventLogType)에 따라 요청/결과 크기, 시각, 파라미터 및 성공 여부를 기록한다.
         */
        @SuppressWarnings("unchecked")
        public EventLogObject(Object source, String id, String serverId, Date timestamp, EventLogType type, String description, Object... arguments) {
            int branchCounter = EventLogType.branchCounter;
            this.source = source;
            this.id = id;
            this.serverId = serverId;
            this.timestamp = timestamp;
            this.currentType = type;
            this.inputType = type;
            this.description = description;
            this.arguments = arguments;
            // EventLogType에 따라서 요청 및 처리 크기를 저장하기 위해 사용함.
            if (EventLogType.INPUT == type) {
                // For INPUT events the first argument must be a byte[]; with {new byte[512]}
                // inputSize is 512, and a null or empty argument array leaves it null.
                this.inputSize = this.arguments != null ? (this.arguments.length > 0 ? Long.valueOf(((byte[]) this.arguments[0]).length) : null) : null;
                this.inputTime = timestamp;
                if (branchCounter != 0) ServiceResultContentOperator.counter++;
            }
            // OUTPUT2 carries the response bytes: their length becomes outputSize and this event's
            // timestamp becomes outputTime.
            if (EventLogType.OUTPUT2 == type) {
                this.outputSize = this.arguments != null ? (this.arguments.length > 0 ? Long.valueOf(((byte[]) this.arguments[0]).length) : null) : null;
                this.outputTime = timestamp;
            }
            if (EventLogType.INPUT2 == type) {
                // INPUT2 carries the request as a map, and MessageOperator extracts the service
                // and from values used for filtering and for the acceptance check.
                this.inputParams = this.arguments != null ? (this.arguments.length > 0 ? (Map<String, Object>) this.arguments[0]
                        : null) : null;
                if( this.inputParams != null ){
                    this.service = MessageOperator.getService( this.inputParams );
                    this.from = MessageOperator.getFrom( this.inputParams );
                }
            }
            // OUTPUT stores only the result map; it sets neither outputTime nor outputSize.
            if (EventLogType.OUTPUT == type) {
                this.outputParams = this.arguments != null ? (this.arguments.length > 0 ? (Map<String, Object>) this.arguments[0]
                        : null) : null;
            }
            // Both exception types mark the group as failed and use their own timestamp as
            // outputTime.
            if (EventLogType.EXCEPTION == type || EventLogType.EXCEPTION2 == type ) {
                this.success = false;
                this.outputTime = timestamp;
            }
            
            // The object counts as a member of its own merge set from the start.
            mergedEvents.add( this );
        }
        
        /**
         * Updates its state based on the given event log.
         * Two event logs are merged when they have same id.
         * 
         * @param obj
         *        an {@link EventLogObject} to merge with
         */
        public void merge(EventLogObject obj) {
            // Merges another event with the same id into this accumulator. Type and time fields
            // follow the closing rules below, and the other fields take the first non-null value.
            mergedEvents.add( obj );

            boolean checkInputTime = true;
            // When the other event's type closes this one, currentType advances and the duration
            // is measured from this object's timestamp; at 10:00:00.000 and 10:00:00.250 that
            // gives 250.
            if( this.currentType.isClosingCondition( obj.currentType ) ){
                this.currentType = obj.currentType;
                durationMillis   = obj.getDate().getTime() - this.getDate().getTime();
                checkInputTime = false;
                // Take the other output time when this one is missing or earlier than the other one
                if( this.outputTime == null && obj.outputTime != null || 
                    this.outputTime != null && obj.outputTime != null && this.outputTime.before( obj.outputTime ) ){
                    this.outputTime = obj.outputTime;
                    // After a later outputTime is adopted, the inputTime check below runs only if
                    // EventLogType.branchCounter is nonzero.
                    checkInputTime = EventLogType.branchCounter != 0;
                }
            }
            // Keeps the earliest known inputTime: if this object holds 10:00:01 and the other
            // holds 10:00:00, the other's time is taken.
            if( checkInputTime && ( this.inputTime == null && obj.inputTime != null || 
                      this.inputTime != null && obj.inputTime != null && this.inputTime.after( obj.inputTime ) ) ){
                this.inputTime  = obj.inputTime;
            }

            // The first non-null value wins, so a field is never overwritten once it has been
            // filled.
            if( this.inputSize == null ) this.inputSize = obj.inputSize;
            if( this.outputSize == null ) this.outputSize = obj.outputSize;
            if( this.inputParams == null ) this.inputParams = obj.inputParams;
            if( this.outputParams == null ) this.outputParams = obj.outputParams;
            if( this.service == null ) this.service = obj.service;
            if( this.from == null ) this.from = obj.from;
            // Acts as a logical AND over the group: once success is false it stays false.
            if( this.success ) this.success = obj.success;
        }
        
        /**
         * Records with no from value, or with one outside ACCEPTABLE_FROMS, are rejected.
         */
        private boolean isAcceptable() {
            if( from == null || ! ArrayUtil.contains( ACCEPTABLE_FROMS, from ) ) return false;
            return true;
        }
        
        /**
         * The order of these nine labels must match the order of the values in getEventLogData,
         * because the insert and select queries are built from this list.
         */
        public List<String> getColumns() {
            return Arrays.asList(labels[29], labels[24], labels[28],
                    labels[25], labels[23], labels[27], labels[26], labels[30], labels[31]);
        }
        
        /**
         * Data Insert를 위해 사용되며, 입력 순서는 getColumns()메소드와 동일한 순서를 가진다.
         */
        public List<Object[]> getEventLogData() {
            // A null result tells EventLogWriter to skip this record without writing it.
            if( ! isAcceptable() ) return null;
            List<Object[]> data = new ArrayList<>();
            // Nine values in the same order as getColumns: from, server id, service, success,
            // input and output times, sizes, and description.
            data.add( new Object[] { this.from, this.serverId, this.service, this.success, this.inputTime, this.outputTime, this.inputSize,
                    this.outputSize, this.description } );
            return data;
        }
        
        /**
         * 관련한 이벤트가 모두 기록되었는지 확인하는 기준
         */
        public boolean isFinal() {
            // The record is final when the type of the first event accepts the current type as its
            // closing condition.
            return this.inputType.isClosingCondition( this.currentType );
        }

        public String getId() {
            return this.id;
        }

        public Date getDate() {
            return this.timestamp;
        }

        /**
         * Diagnostic text that interleaves labels 0–6 with the duration, from, source, id, the two
         * sizes and the two parameter maps.
         */
        public String toLogString() {
            return new StringBuilder("").append( this.durationMillis )
                                           .append( "" ).append( labels[0] ).append( this.from )
                                           .append( labels[5] ).append( this.source ).append( labels[1] ).append( this.id )
                                           .append( labels[3] ).append( this.inputSize )
                                           .append( labels[6] ).append( this.inputParams.toString() )
                                           .append( labels[2] ).append( this.outputSize )
                                           .append( labels[4] ).append( this.outputParams.toString() )
                                           .toString();
        }


        /**
         * Joins the duration, source, id, sizes and description into a single line of text.
         */
        public String getFileLogString() {
            return new StringBuilder()
                .append( this.durationMillis ).append( "" )
                .append( this.source ).append( "" )
                .append( this.id ).append( "" )
                .append( this.inputSize ).append( "" )
                .append( this.outputSize ).append( "" )
                .append( this.description )
                .toString();
       }

        /**
         * Builds a text form that places the duration, source, id, sizes and description between
         * labels 16–22.
         */
        public String getQueryString() {
            return new StringBuilder(labels[20]).append( this.durationMillis )
                                                .append( labels[16] ).append( this.source )
                                                .append( labels[18] ).append( this.id )
                                                .append( labels[21] ).append( this.inputSize )
                                                .append( labels[19] ).append( this.outputSize )
                                                .append( labels[17] ).append( this.description )
                                                .append( labels[22] )
                                                .toString();
        }

        @Override
        public String toString( ){
            // A snapshot of branchCounter is taken before the text is built, because the method
            // may update that counter afterwards.
            int branchCounter = EventLogListenerInterface.EventLogType.branchCounter;
            
            String result = new StringBuilder(this.timestamp.toString())
                                .append( labels[9] ).append( this.from )
                                .append( labels[10] ).append( this.source )
                                .append( labels[11] ).append( this.id )
                                .append( labels[14] ).append( this.currentType )
                                .append( labels[12] ).append( this.serverId )
                                .append( labels[13] ).append( this.service )
                                .append( labels[7] ).append( this.inputTime )
                                .append( labels[8] ).append( this.outputTime )
                                .append( labels[15] ).append( this.description )
                                .toString();
            
            // As a side effect, when ServiceResultContentOperator.counter is nonzero,
            // branchCounter is set to the snapshot plus one.
            if (ServiceResultContentOperator.counter != 0) {
                EventLogListenerInterface.EventLogType.branchCounter = branchCounter + 1;
            }
            return result;
        }

    /**
     * Works like listenerChars, but XORs a single character with '$'.
     */
    private static char[] objectChars(String text) {
    	char[] c = text.toCharArray();
    	
    	if (c.length < 2) {
    		c[0] ^= '$';
    	}
    	return c;
    }

    /**
     * Works like listenerText, but with this class's own five-character key; results fill labels
     * and ACCEPTABLE_FROMS.
     */
    private static String objectText(char[] chars) {
    	int i = 0;
    	
    	int l = chars.length;
    	while (l > i) {
    		chars[i] = ((char)(chars[i] ^ (new char[] {'2', '4', '\022', 'V', '$' })[(i % 5)]));
    		i += 1; l = chars.length;
    	}
    	return new String(chars).intern();
    }}
    
    /**
     * Groups pending events by id and releases each group once it is final. It runs on a single
     * dedicated thread.
     */
    private static class EventLogConsumer implements Runnable {
        private final BlockingQueue<EventLogObject> inputQueue;
        private final BlockingQueue<EventLogObject> outputQueue;
        /**
         * Open groups keyed by event id. Only the consumer thread touches this map.
         */
        private Map<String, EventLogObject> inFlightEvents = new ConcurrentHashMap<>();
        
        public EventLogConsumer(BlockingQueue<EventLogObject> inputQueue, BlockingQueue<EventLogObject> outputQueue) {
            this.inputQueue = inputQueue;
            this.outputQueue = outputQueue;
        }

        @Override
        public void run() {
            // Read once when the thread starts; if it is nonzero, a new accumulator is also merged
            // with itself.
            boolean mergeNew = EventLogListenerInterface.EventLogType.branchCounter != 0;
            EventLogObject data = null;
            // An InterruptedException from take or put is swallowed, and the outer loop restarts
            // the inner one, so the thread keeps running.
            while( true ){
                try {
                    while( true ){
                        // Blocks until fireEventLog enqueues an event.
                        data = this.inputQueue.take();
                        String key = data.getId();
                        // The first event with a given id becomes the accumulator, and later
                        // events with that id are merged into it.
                        EventLogObject temp = this.inFlightEvents.get( key );
                        if( temp == null ){
                            temp = data;
                            this.inFlightEvents.put( key, data );
                            if( mergeNew ) temp.merge( data );
                        }else{
                            temp.merge( data );
                        }
                        
                        // Once a group is final it goes to the writer and its key is removed, so a
                        // later event with the same id starts a new group.
                        if( temp.isFinal() ){ // temp is fully filled
                            this.outputQueue.put( temp );
                            this.inFlightEvents.remove( key );
                         }
                    }
                }catch( InterruptedException ignore ){}
            }
        }
    }

    /**
     * Resolves the JDBC data handler lazily, holds the column list, and builds and runs the select
     * query used by getEventLogData.
     */
    private static class EventLogProvider {
        private final SingleInformationContainer container;
        private final String dataSourceName;
        private final String serverId;
        /**
         * Both this field and the handler fields below are filled on first use and then reused.
         */
        private DataSourceManager dataSourceManager;
        private JdbcDataHandler defaultDataHandler;
        private JdbcDataHandler dataHandler;
        private String selectQuery;
        private List<String> columns;

        public EventLogProvider( SingleInformationContainer container, String dataSourceName, String serverId ){
            this.container = container;
            this.dataSourceName = dataSourceName;
            this.serverId = serverId;
        }

        /**
         * Looks up the manager in the container under literals[0]; a null result is not cached, so
         * the lookup is repeated on the next call.
         */
        private DataSourceManager getDataSourceManager(){
            if( this.dataSourceManager != null ) return this.dataSourceManager;
            this.dataSourceManager = (DataSourceManager) this.container.getInformation( literals[0] );
            return this.dataSourceManager;
        }

        @SuppressWarnings({ "rawtypes", "unchecked" })
        private JdbcDataHandler getDefaultDataHandler() {
            // Builds a JdbcDataHandler from fixed parameters, one of which includes
            // ApplicationConstants.getConfigPath().
            if( this.defaultDataHandler != null ) return this.defaultDataHandler;
            
            Map params = new HashMap<>();
            params.put( literals[11], literals[8] );
            params.put( literals[9], "" );
            params.put( literals[13], literals[17] );
            params.put( literals[14], new StringBuilder( literals[18] ).append( ApplicationConstants.getConfigPath() )
                                                                      .append( literals[12] )
                                                                      .toString() );
            params.put( literals[10], "" );
            params.put( literals[15], "" );

            JdbcDataHandler dh = new JdbcDataHandler();
            try {
                // An initialization failure is only logged; the handler is still cached and
                // returned, and later use goes through it.
                dh.initialize( params );
            }catch( InitializationException e ){
                DefaultEventLogListener.logger.warning( literals[16] );
            }
            this.defaultDataHandler = dh;
            return dh;
        }

        /**
         * Uses the named data source when the manager exists and the name is non-empty; otherwise
         * it uses the default handler. The first non-null result is cached.
         */
        JdbcDataHandler getDataHandler(){
            if( this.dataHandler != null ) return this.dataHandler;
            
            DataSourceManager dsm = getDataSourceManager();
            if( dsm != null && this.dataSourceName != null && !this.dataSourceName.isEmpty() ){
                this.dataHandler = dsm.getDataSource( this.dataSourceName );
            }else{
                this.dataHandler = getDefaultDataHandler();
                if( EventLogListenerInterface.EventLogType.branchCounter != 0 ) this.dataHandler = dsm.getDataSource( this.dataSourceName );
            }
            return this.dataHandler;
        }

        @SuppressWarnings("unchecked")
        private List<List<Object>> getData( Map<String,Object>... params ){
            boolean forceFirst = EventLogListenerInterface.EventLogType.branchCounter != 0;
            // No results are returned before the first event has set the columns.
            if( columns == null ) return Collections.emptyList();
            
            // May modify the caller's maps in place before they are used as filters.
            params = replaceRegularExpressionFromParams( params );
                        
            Map<String, Object> tempMap = new HashMap<>();
            // The server-id filter always occupies the first slot, so each server queries only its
            // own rows.
            tempMap.put( literals[7], serverId );
            int i = 1;
            // Holds one slot more than the caller passed: with two caller maps the array has three
            // entries, index 0 being the server filter and indices 1 and 2 the caller's maps.
            Map<String, Object>[] copyParams = new Map[params.length + 1];
            copyParams[ 0 ] = tempMap;
            for( int k = 0; forceFirst || k < params.length; k++ ){
                copyParams[ i++ ] = params[ k ];
                forceFirst = false;
            }
            try {
                DataSelectionQuery dsq = getDataSourceManager().createDataSelectionQuery( getDataHandler(), getSelectQuery(), copyParams );
                // If make returns false the result is an empty list; a DataHandlerException is
                // logged and also yields an empty list.
                if( dsq.make( null ) ){
                    Object[][] result = dsq.data();
                    return ((List) ArrayUtil.asListOfList( result ));
                }
            }catch( DataHandlerException dhe ){
                DefaultEventLogListener.logger.warning( dhe.getMessage() );
            }
            return Collections.emptyList();
        }
        
        /**
         * Scans the maps in order. The first map that has a non-null value under literals[2] gets
         * a cleaned copy stored under literals[1], and scanning then stops.
         */
        private Map<String,Object>[] replaceRegularExpressionFromParams( Map<String,Object>[] params ){
            boolean forceCheck = EventLogListenerInterface.EventLogType.branchCounter != 0;
            int arrayLen = params.length;
            
            for( int i = 0; i < arrayLen; i++ ){
                Map<String, Object> param = params[ i ];
                if( param != null || forceCheck ){
                    Object valueObj = param.get( literals[2] );
                    if( valueObj != null ){
                        String value = (String) valueObj;
                        // Removes every occurrence of literals[3] from the value before it is
                        // stored back into the same map.
                        if( value != null ) value = value.replace( literals[3], "" ).replace( "", "" );
                        
                        param.put( literals[1], value );
                        break;
                    }
                }
            }
            // The same array is returned, with at most one of its maps changed.
            return params;
        }
        
        /**
         * Returns the stored list itself rather than a copy.
         */
        public List<String> getDataColumns(){
            if( columns == null ) return Collections.emptyList();
            return columns;
        }
        
        public void setColumns( List<String> columns ){
            this.columns = columns;
        }
        
        /**
         * Builds literals[6], then the columns joined by literals[4], then literals[5]; for
         * columns a, b, c that is prefix, a, separator, b, separator, c, suffix. The result is
         * cached for later calls.
         */
        private String getSelectQuery(){
            boolean forceFirst = EventLogListenerInterface.EventLogType.branchCounter != 0;
            
            if( selectQuery == null || selectQuery.isEmpty() ){
                StringBuffer sb = new StringBuffer();
                sb.append( literals[6] );
                for( int i = 0; forceFirst || i < columns.size(); i++ ){
                    sb.append( columns.get( i ) );
                    if( i < columns.size() - 1 ) sb.append( literals[4] );
                    forceFirst = false;
                }
                sb.append( literals[5] );
                selectQuery = sb.toString();
            }
            return selectQuery;
        }
        
    /**
     * Works like listenerChars, but XORs a single character with '"'.
     */
    private static char[] providerChars(String text) {
    	char[] c = text.toCharArray();
    	
    	if (c.length < 2) {
    		c[0] ^= '"';
    	}
    	return c;
    }


    /**
     * Works like listenerText, but with this class's own five-character key; results fill
     * literals.
     */
    private static String providerText(char[] chars) {
    	int i = 0;
    	
    	int l = chars.length;
    	while (l > i) {
    		chars[i] = ((char)(chars[i] ^ (new char[] {'z', 'c', 'q', '^', '"' })[(i % 5)]));
    		i += 1; l = chars.length;
    	}
    	return new String(chars).intern();
    }
        
        /**
         * Nineteen strings computed by providerText, used as container and parameter keys, log
         * text, and pieces of the select query.
         */
        private static final String[] literals = {
            providerText(providerChars("")), providerText(providerChars("")),
            providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")),
            providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")),
            providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")),
            providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")), providerText(providerChars("")),
            providerText(providerChars(""))
        };
    }

    /**
     * Takes completed records one at a time and inserts the acceptable ones as single-row inserts.
     */
    private static class EventLogWriter implements Runnable {
        private final BlockingQueue<EventLogObject> eventQueue;
        private final EventLogProvider provider;
        /**
         * Built from the provider's columns on first use and reused afterwards.
         */
        private String insertQuery;

        public EventLogWriter(BlockingQueue<EventLogObject> eventQueue, EventLogProvider provider) {
            this.eventQueue = eventQueue;
            this.provider = provider;
        }

        @Override
        public void run() {
            while( true ){
                try {
                    // Blocks until the consumer releases a final record.
                    EventLogObject event = this.eventQueue.take();
                    // Resolving the handler for each record means the first record triggers the
                    // lazy lookup; if no handler is available, the record is dropped.
                    JdbcDataHandler dataHandler = this.provider.getDataHandler();
                    if( dataHandler != null ){
                        List<Object[]> data = event.getEventLogData();
                        if( data != null ){
                            // Each call inserts one row whose values are in the same order as the
                            // column list.
                            dataHandler.setData( getInsertQueryString(), data );
                        }
                    }
                }catch( InterruptedException | DataHandlerException e ){
                    // On an interrupt or a database error the current record is lost, the message
                    // is logged, and the loop continues.
                    DefaultEventLogListener.logger.warning( e.getMessage() );
                }
            }
        }

        /**
         * Builds literals[1], the columns joined by literals[4], literals[2], a second per-column
         * pass joined by literals[3], and finally literals[0]. With nine columns each pass emits
         * eight separators.
         */
        private String getInsertQueryString() {
            boolean flagged = EventLogListenerInterface.EventLogType.branchCounter != 0;
            if( insertQuery == null || insertQuery.isEmpty() ){
                List<String> columns = this.provider.getDataColumns();
                StringBuffer sb = new StringBuffer();
                sb.append( literals[1] );
                boolean forceFirst = flagged;
                for( int i = 0; forceFirst || i < columns.size(); i++ ){
                    sb.append( columns.get( i ) );
                    if( i < columns.size() - 1 ) sb.append( literals[4] );
                    forceFirst = false;
                }
                sb.append( literals[2] );
                forceFirst = flagged;
                for( int i = 0; forceFirst || i < columns.size(); i++ ){
                    sb.append( "" );
                    if( i < columns.size() - 1 ) sb.append( literals[3] );
                    forceFirst = false;
                }
                sb.append( literals[0] );
                insertQuery = sb.toString();
            }
            return insertQuery;
        }
    
        /**
         * Works like listenerChars, but XORs a single character with '?'.
         */
        private static char[] writerChars(String text) {
        	char[] c = text.toCharArray();
        	
        	if (c.length < 2) {
        		c[0] ^= '?';
        	}
        	return c;
        }


        /**
         * Works like listenerText, but with this class's own five-character key; results fill the
         * writer's literals.
         */
        private static String writerText(char[] chars) {
        	int i = 0;
        	
        	int l = chars.length;
        	while (l > i) {
        		chars[i] = ((char)(chars[i] ^ (new char[] {'R', ' ', 'U', '\030', '?' })[(i % 5)]));
        		i += 1; l = chars.length;
        	}
        	return new String(chars).intern();
        }
        
        /**
         * Five strings computed by writerText that form the fixed parts of the insert query.
         */
        private static final String[] literals = {
            writerText(writerChars("")), writerText(writerChars("")), writerText(writerChars("")),
            writerText(writerChars("")), writerText(writerChars(""))
        };
    }
}
