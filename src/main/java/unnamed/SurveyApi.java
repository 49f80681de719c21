/*
 * Talks to a survey server over JSON-RPC and to an FTP server for file uploads, either directly on
 * the calling thread or through an AsyncTask that reports to a listener. Each RPC flow first calls
 * get_session_key with username and password, then uses the returned key for get_survey_properties
 * or add_response. The status-returning flows release the key on their success path. The Pair and
 * Long results use codes 0 to 3: each step that passes raises the code, so 3 means success and a
 * lower value names the step that failed. The async wrappers run the static method in
 * doInBackground and turn its code or JSON into listener calls in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyApi implements CredentialChecker {

    /**
     * Fetch survey details from online survey
     */
    public static JSONObject fetchSurvey(Survey survey){
     return loadSurveyProperties(survey);
    }

    /**
     * Add response to server, to be called from detached thread
     */
    public static Pair addResponse(int sid, String rpcUrl, String username, String password, boolean bypassSslError){
        return addResponseWithSession(sid, rpcUrl, username, password, bypassSslError);
    }
    /**
     * Upload file to FTP server, to be called from detached thread
     */
    public static Long uploadFile(String sid, String sendPoint,
                                  String username, String password, boolean isSecure, boolean protectingDataStream, File file){
        return uploadFileWithSession(sid, sendPoint, username, password, isSecure, protectingDataStream, file);
    }

    /**
     * Check server credentials, to be called from detached thread
     */
    public static Pair fetchSurveyProperties(int sid, String rpcUrl, String username, String password, boolean bypassSslError){
        // Despite the method name, this runs releaseSurveySession. That method opens a session,
        // reads the survey properties and releases the key, and returns a 0–3 code rather than the
        // properties themselves.
        return releaseSurveySession(sid, rpcUrl, username, password, bypassSslError);
    }

    /**
     * Call the JSONRPC client to fetch the survey properties from the online server
     */
    public static JSONObject loadSurveyProperties(Survey survey) {
         RpcClient rpcClient = new RpcClient(survey.getRpcUrl(), survey.isBypassSslError());
         JSONArray params = new JSONArray();
         params.put(survey.getUsername());
         params.put(survey.getPassword());
         // Step one logs in with the username, then the password. A reply that is missing,
         // unsuccessful or has empty output ends the method with null.
         ApiResponse jsonRpcResponse = rpcClient.call("get_session_key", params);
         if (jsonRpcResponse != null){
            if (jsonRpcResponse.isSuccessful()
                    && !StringUtils2.isEmpty(jsonRpcResponse.getOutput())){
                String sessionKey = jsonRpcResponse.getOutput();
                JSONArray paramsProp = new JSONArray();
                paramsProp.put(sessionKey);
                paramsProp.put(survey.getSid());
                // The property names to fetch come from SurveyPropertyNames.NAMES, wrapped in one
                // JSON array that is the third argument, after the session key and the survey id.
                JSONArray valuesArray = new JSONArray(Arrays.asList(SurveyPropertyNames.NAMES));
                paramsProp.put(valuesArray);
                jsonRpcResponse = rpcClient.call("get_survey_properties", paramsProp);
                if (jsonRpcResponse != null){
                    if (jsonRpcResponse.isSuccessful() && !StringUtils2.isEmpty(jsonRpcResponse.getOutput())){
                        try {
                            // The output must parse as a JSON object. Any other text throws
                            // JSONException and yields null.
                            return new JSONObject(jsonRpcResponse.getOutput());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }else{
                        return null;
                    }
                }else{
                    return null;
                }
            }else{
                return null;
            }
         }else{
             return null;
         }
    }

    /**
     * Call the JSONRPC client to add a new response, then release the session
     */
    public static Pair addResponseWithSession(int sid, String rpcUrl, String username, String password, boolean bypassSslError) {
        // Result codes: 0 means no reply to the key request (the message is rpcUrl), 1 means the
        // key was refused, 2 means add_response failed, and 3 means success.
        RpcClient rpcClient = new RpcClient(rpcUrl, bypassSslError);
        JSONArray rpcParameters = new JSONArray();
        rpcParameters.put(username);
        rpcParameters.put(password);
        // The arguments go to get_session_key in this order: username first, then password.
        ApiResponse jsonRpcResponse = rpcClient.call("get_session_key", rpcParameters);
        if (jsonRpcResponse != null){
            if (jsonRpcResponse.isSuccessful()
                    && !StringUtils2.isEmpty(jsonRpcResponse.getOutput())){
                    String sessionKey = jsonRpcResponse.getOutput();
                    try {
                        // The new response carries a single field, submitdate, set to the empty
                        // string. The arguments go as session key, survey id, then this object.
                        JSONObject lss = new JSONObject();
                        lss.put("submitdate", "");
                        JSONArray argumentsAdd = new JSONArray();
                        argumentsAdd.put(sessionKey);
                        argumentsAdd.put(sid);
                        argumentsAdd.put(lss);
                        jsonRpcResponse = rpcClient.call("add_response", argumentsAdd);
                        // A missing reply from add_response returns code 2 with an empty message.
                        if (jsonRpcResponse == null){
                            return new Pair(2, "");
                        }else if (jsonRpcResponse.isSuccessful() &&
                                          !StringUtils2.isEmpty(jsonRpcResponse.getOutput())
                                          && StringUtils2.isTrueResponse(jsonRpcResponse.getOutput())){
                        }else{
                            // Only a successful, non-empty reply that StringUtils2.isTrueResponse
                            // accepts falls through the empty branch above. Anything else returns
                            // code 2 with the reply's error text.
                            return new Pair(2, jsonRpcResponse.getError());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    /** if response added succesfully, free this session */
                    rpcParameters = new JSONArray();
                    // The reply to the release call is not inspected, so code 3 is returned
                    // whatever it says.
                    rpcParameters.put(sessionKey);
                    rpcClient.call("release_session_key", rpcParameters);

                    return new Pair(3, "");
            }else{
                // The key request got a reply, but it was unsuccessful or empty, so its error text
                // goes back with code 1.
                return new Pair(1, jsonRpcResponse.getError());
            }
        }else{
            return new Pair(0, rpcUrl);
        }
    }

    /**
     * Call FTPClient to upload a file to server
     */
    public static Long uploadFileWithSession(String sid, String sendPoint,
                                             String username, String password, boolean isSecure, boolean protectingDataStream, File file) {
        FTPClient ftpClient;
        // The result climbs from 0 to 3 as each stage passes: 0 until the server reply is
        // accepted, 1 until login works, 2 until the file is stored, and 3 once storeFile
        // succeeds. An early return or an exception hands back the stage reached.
        Long result = 0L;
        if (isSecure) {
           // The casts to FTPSClient below run only when isSecure is true, so they always match
           // the class chosen here.
           ftpClient = new FTPSClient();
        }else {
            ftpClient = new FTPClient();
        }
        // This sets a default socket timeout of 20000 milliseconds (20 seconds) before connecting,
        // so it applies to the connection.
        ftpClient.setDefaultTimeout(20000);
        try {
            (ftpClient).connect(sendPoint);
            // protection buffer size
            if (isSecure && protectingDataStream) {
                ((FTPSClient) ftpClient).execPBSZ(0L);
                ((FTPSClient) ftpClient).execPROT("P");
            }
            // The last reply code must be a 2xx positive completion; after PBSZ and PROT that code
            // is PROT's reply rather than the connect reply. Otherwise code 0 is returned and the
            // finally block disconnects.
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()))
                return result;

            result = 1L;
            // A login failure returns code 1.
            if (!ftpClient.login(username, password))
                return result;

            result = 2L;
            // Enters directory sid relative to the current one, and creates it when the change
            // fails. Failing to create it, or to enter it afterwards, returns code 2.
            if (!ftpClient.changeWorkingDirectory(sid)) {
                if (ftpClient.makeDirectory(sid)){
                    if (!ftpClient.changeWorkingDirectory(sid)){
                        return result;
                    }
                }else
                    return result;
            }

            // The same is done for a files subdirectory inside sid, so the upload lands at
            // sid/files under the file's name.
            if (!ftpClient.changeWorkingDirectory("files")) {
                if (ftpClient.makeDirectory("files")){
                    if (!ftpClient.changeWorkingDirectory("files")){
                        return result;
                    }
                }else
                    return result;
            }

            // binary transfer mode
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            // create InputStream, closed also when the transfer throws
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
                // Passive mode is set just before the transfer, so the client opens the data
                // connection to the server.
                ftpClient.enterLocalPassiveMode();
                // The file is stored under the local file's name only, not its path. A false
                // return leaves code 2 but still logs out below.
                if (ftpClient.storeFile(file.getName(), in)) {
                    result = 3L;
                }
            }
            ftpClient.logout();
            ftpClient.disconnect();
        } catch (SocketException e) {
            // Any socket or I/O error, including FileNotFoundException for a missing local file,
            // returns the stage code reached so far.
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        } finally {
            // This runs on every exit, including early returns, so a connection left open by a
            // failed stage gets closed. Errors while closing are only printed.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Call the JSONRPCClient to free a session and check survey properties, used it as a survey exist test
     */
    public static Pair releaseSurveySession(int sid, String rpcUrl, String username, String password, boolean bypassSslError) {
        RpcClient rpcClient = new RpcClient(rpcUrl, bypassSslError);
        JSONArray rpcParameters = new JSONArray();
        rpcParameters.put(username);
        rpcParameters.put(password);
        // This is the same key request as addResponseWithSession. Codes are 0 for no reply (with
        // rpcUrl as the message), 1 for a refused key, 2 for a failed property read and 3 for
        // success.
        ApiResponse jsonRpcResponse = rpcClient.call("get_session_key", rpcParameters);
        if (jsonRpcResponse != null){
            if (jsonRpcResponse.isSuccessful()
                    && !StringUtils2.isEmpty(jsonRpcResponse.getOutput())){
                String sessionKey = jsonRpcResponse.getOutput();
                JSONArray paramsProp = new JSONArray();
                paramsProp.put(sessionKey);
                paramsProp.put(sid);
                // The property content is never used; only a non-empty successful reply matters,
                // so this works as an existence check.
                JSONArray valuesArray = new JSONArray(Arrays.asList(SurveyPropertyNames.NAMES));
                paramsProp.put(valuesArray);
                jsonRpcResponse = rpcClient.call("get_survey_properties", paramsProp);
                if (jsonRpcResponse == null){
                    // A missing reply to get_survey_properties returns code 2 with an empty
                    // message.
                    return new Pair(2, "");
                }else if (jsonRpcResponse.isSuccessful()
                        && !StringUtils2.isEmpty(jsonRpcResponse.getOutput())){
                    /** if session created succesfully, free this session */
                    rpcParameters = new JSONArray();
                    rpcParameters.put(sessionKey);
                    // The key is released only on this success path, and the reply to the release
                    // call is not checked.
                    rpcClient.call("release_session_key", rpcParameters);
                    return new Pair(3, "");
                }else{
                    return new Pair(2, jsonRpcResponse.getError());
                }
            }else{
                return new Pair(1, jsonRpcResponse.getError());
            }
        }else{
            return new Pair(0, rpcUrl);
        }
    }

    /**
     * Call the asynctask in order to check survey details and return a callback
     */
    @Override
    public void fetchSurveyPropertiesAsync(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback resolveCallback) {
        // The String[] passed to execute is empty and never read. It only fills the varargs, which
        // doInBackground casts back to String[].
        new SurveyPropertiesTask( sid, rpcUrl,  username,  password,  bypassSslError, resolveCallback).execute(new String[0]);
    }

    /**
     * Call the asynctask uploading the file
     */
    @Override
    public void uploadFileAsync(String sid, String sendPoint, String username, String password, boolean isSecure, boolean protectElement, File file, ActivationListener activationListener) {
        // The upload runs off the calling thread, and in onPostExecute the listener hears one of
        // four outcomes.
        new FileUploadTask( sid,  sendPoint,  username,  password,  isSecure,  protectElement,  file, activationListener).execute(new String[0]);
    }

    /**
     * Call the asynctask fetching a survey
     */
    @Override
    public void fetchSurveyAsync(Survey blueprint, SurveyCallback dataListener) {
        // The listener gets the properties as a JSON string, or onError when fetchSurvey returns
        // null.
        new SurveyFetchTask( blueprint,  dataListener).execute(new String[0]);
    }

    /**
     * Call the asynctask creating the new response
     */
    @Override
    public void addResponseAsync(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback resolveCallback) {
        new SubmitResponseTask( sid,  rpcUrl,  username,  password,  bypassSslError,  resolveCallback).execute(new String[0]);
    }

    /**
     * AsyncTask that runs fetchSurvey in the background and reports the outcome to the callback on
     * the UI thread.
     */
    public static class SurveyFetchTask extends AsyncTask {
        public final Survey survey;
        public final SurveyCallback responseCallback;

        public SurveyFetchTask(Survey survey, SurveyCallback dataListener) {
            this.survey = survey;
            responseCallback = dataListener;
        }

        /**
         * The params are ignored; every input comes from the fields set in the constructor.
         */
        public JSONObject runRequest(String... params) {
            return fetchSurvey(survey);
        }

        public void onRequestResult(JSONObject result) {
            if (result == null) {
                responseCallback.onError();
            }else {
                // The callback receives the object's text form, not the JSONObject.
                responseCallback.onSuccess(result.toString());
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast succeeds because execute received a String[], and AsyncTask hands that same
            // array here.
            return runRequest((String[]) params);
        }

        @Override
        public void onPostExecute(Object param) {
            // Runs on the UI thread with the value that doInBackground returned.
            onRequestResult((JSONObject) param);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * AsyncTask wrapper for addResponse that turns its result code into onSuccess or onError.
     */
    public static class SubmitResponseTask extends AsyncTask {
        public final int surveyReference;
        public final String rpcUrl;
        public final String userLogin, userCredential;
        /**
         * Stored boxed from the boolean argument and unboxed again when runRequest calls
         * addResponse.
         */
        public final Boolean bypassSslError;
        public final ResolveCallback resultListener;

        public SubmitResponseTask(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback resolveCallback) {
            this.rpcUrl = rpcUrl;
            userLogin = username;
            userCredential = password;
            this.bypassSslError = bypassSslError;
            surveyReference = sid;
            resultListener = resolveCallback;
        }

        public Pair runRequest(String... params) {
            return addResponse(surveyReference, rpcUrl, userLogin, userCredential, bypassSslError);
        }

        public void onRequestResult(Pair result) {
            // Only code 3 is success. Any other code goes to onError with its message; for code 0
            // that message is the rpcUrl.
            if ((Integer) result.first == 3) {
                resultListener.onSuccess();
            }else {
                resultListener.onError((Integer)result.first, (String) result.second);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return runRequest((String[]) params);
        }

        @Override
        public void onPostExecute(Object param) {
            onRequestResult((Pair) param);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Same flow as SubmitResponseTask, but it runs fetchSurveyProperties, which is the survey
     * existence check.
     */
    public static class SurveyPropertiesTask extends AsyncTask {

        public final int surveyReference;
        public final String rpcUrl, userLogin, userCredential;
        public final boolean bypassSslError;
        public final ResolveCallback resultListener;

        public SurveyPropertiesTask(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback resolveCallback) {
            userLogin = username;
            userCredential = password;
            this.bypassSslError = bypassSslError;
            this.rpcUrl = rpcUrl;
            surveyReference = sid;
            resultListener = resolveCallback;
        }

        public Pair runRequest(String... params) {
            return fetchSurveyProperties(surveyReference, rpcUrl, userLogin, userCredential, bypassSslError);
        }

        public void onRequestResult(Pair result) {
            // Code 3 means the login and the survey lookup both succeeded. Codes 0–2 go to onError
            // with their message, which is rpcUrl for code 0.
            if ((Integer) result.first == 3) {
                resultListener.onSuccess();
            }else {
                resultListener.onError((Integer)result.first, (String) result.second);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return runRequest((String[]) params);
        }

        @Override
        public void onPostExecute(Object param) {
            onRequestResult((Pair) param);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * AsyncTask wrapper for uploadFile that sends each of its four codes to its own listener
     * method.
     */
    public static class FileUploadTask extends AsyncTask {

        public final String sid;
        public final String serverAddress;
        public final String userLogin;
        public final String userCredential;
        public final boolean ftps;
        public final boolean dataProtection;
        public final File file;
        public final ActivationListener uploadListener;

        public FileUploadTask(String sid, String sendPoint, String username, String password, boolean isSecure, boolean protectingDataStream, File fileTarget, ActivationListener listener) {
            userLogin = username;
            this.sid = sid;
            ftps = isSecure;
            dataProtection = protectingDataStream;
            userCredential = password;
            serverAddress = sendPoint;
            file = fileTarget;
            uploadListener = listener;
        }

        public Long runRequest(String... params) {
            return uploadFile(sid, serverAddress, userLogin, userCredential, ftps, dataProtection, file);
        }

        public void onRequestResult(Long result) {
            // Codes 0 to 3 map to session failure, login failure, upload failure and success. Any
            // other value, which uploadFile does not produce, calls nothing.
            if (result == 0) {
                uploadListener.onSessionFailed();
            }else if (result == 1) {
                uploadListener.onLoginFailed();
            }else if (result == 2) {
                uploadListener.onUploadFailed();
            }else if (result == 3) {
                uploadListener.onUploadSucceeded();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return runRequest((String[]) params);
        }

        @Override
        public void onPostExecute(Object param) {
            onRequestResult((Long) param);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
