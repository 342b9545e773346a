/*
 * Builds one Retrofit 1 REST client for the portal API and keeps it for reuse. Callers use
 * getApiInterface, which on its first call assembles an OkHttp client with certificate pinning,
 * timeouts, persistent cookies from getCookieJar, logging and header interceptors. It then builds
 * a Gson converter that reads Date fields through JsonDateDeserializer, binds a RestAdapter to
 * endpoint(), and creates a ForceApiInterface proxy from it. Shared state is the cached proxy, the
 * cached cookie jar, and the token, client id and pin strings that init reads once.
 */
package com.evnetor.android.api

import app.logging.AppLogger
import com.evnetor.android.util.AppUtils
import com.evnetor.android.R
import com.evnetor.android.application.ForceApp
import com.evnetor.android.model.change_password.ChangePassword
import com.evnetor.android.model.class_assignments.JointClassesV2
import com.evnetor.android.model.create_message.Message
import com.evnetor.android.model.create_pain_trigger_new.PainTrigger
import com.evnetor.android.model.feature_flags.FeatureFlags
import com.evnetor.android.model.get_case.Assignments
import com.evnetor.android.model.get_case_compliance_data.Compliance
import com.evnetor.android.model.get_identity_provider.IdentityProvider
import com.evnetor.android.model.get_patient.Case
import com.evnetor.android.model.get_patient.Notifications
import com.evnetor.android.model.get_patient.Patient
import com.evnetor.android.model.get_preferences.Preferences
import com.evnetor.android.model.get_timeline.Timeline
import com.evnetor.android.model.get_todo_list.TodoList
import com.evnetor.android.model.list_education_modules.JointClassesV1
import com.evnetor.android.model.list_messages.Messages
import com.evnetor.android.model.login.Login
import com.evnetor.android.model.logout.Logout
import com.evnetor.android.model.viewed_resource_assignment.Resource
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.jakewharton.retrofit.Ok3Client
import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit.RestAdapter
import retrofit.converter.GsonConverter
import retrofit.http.Body
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.Multipart
import retrofit.http.POST
import retrofit.http.Part
import retrofit.http.Path
import retrofit.http.Query
import retrofit.mime.TypedFile
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

object ApiClient {

  /**
   * Holds null until the first getApiInterface call fills it. Because it is a public var, setting
   * it back to null makes the next call build a fresh OkHttp client, Gson and proxy.
   */
  @JvmField
  var apiInterface: ForceApiInterface? = null
  /**
   * getCookieJar creates this on first use and reuses it afterwards, so the OkHttp client and any
   * other caller of getCookieJar share the same stored cookies.
   */
  @JvmField
  var cookieJar: PersistentCookieJar? = null

  lateinit var apiToken: String
  lateinit var clientId: String
  lateinit var certificatePin: String

  /**
   * Runs on the first access to any member of ApiClient. ForceApp.appContext must already be
   * usable at that point, because the token and client id come from its string resources.
   */
  init {

    apiToken = ForceApp.appContext.resources.getString(R.string.API_TOKEN)
    clientId = ForceApp.appContext.resources.getString(R.string.API_CLIENT_ID)
    // This value uses OkHttp's sha256/ pin form and is read only by the CertificatePinner built in
    // getApiInterface.
    certificatePin = "sha256/MVG21vL/S4b4qHMo9EKgU+F6WCd2De/F4dFTuteGXC0="
  }

  /**
   * The portal's address: the system property api.url when it is set, else the real portal.
   */
  @JvmStatic
  fun endpoint(): String = System.getProperty("api.url") ?: "https://clinic-portal.example"

  /**
   * Lazily builds the client and returns the cached proxy on every later call. The build order
   * sets pinning, timeouts, cookies and interceptors on the builder before build(), because the
   * built client cannot be changed afterwards.
   */
  @JvmStatic
  fun getApiInterface(): ForceApiInterface {
    if (apiInterface == null) {

      // request logging
      val logger: HttpLoggingInterceptor.Logger = AppLogger.instance
      // BASIC logs only the request and response lines, with no headers or bodies, through
      // AppLogger.
      val loggingInterceptor = HttpLoggingInterceptor(logger).apply {
        level = HttpLoggingInterceptor.Level.BASIC
      }

      val collector = ChuckInterceptor(ForceApp.appContext)

      val clientBuilder = OkHttpClient.Builder()

      // pin the server certificate
      val certificatePinner = CertificatePinner.Builder()
        .add("clinic-portal.example", certificatePin)
        .build()

      // The pin applies only to connections whose host name is clinic-portal.example. If
      // endpoint() is pointed at another host, that host is not checked against this pin.
      clientBuilder
        .certificatePinner(certificatePinner)

      // set timeouts
      clientBuilder.apply {
        // Example: if a server accepts the connection within 15 s but then sends nothing for 20 s,
        // the read fails even though the connect succeeded.
        connectTimeout(15, TimeUnit.SECONDS)
        writeTimeout(30,TimeUnit.SECONDS)
        readTimeout(20, TimeUnit.SECONDS)
      }

      // turn on Cookie Manager
      clientBuilder.cookieJar(getCookieJar())

      // Application interceptors run in the order they are added. Chuck and the logger therefore
      // see each request before the API-TOKEN and User-Agent interceptors below add their headers.
      clientBuilder
        .addInterceptor(collector)
        .addInterceptor(loggingInterceptor)

      //set base header for api
      clientBuilder.addInterceptor(Interceptor { chain ->
        val request = chain.request().newBuilder()
          .addHeader("API-TOKEN", apiToken)
          .build()

        // addHeader appends rather than replaces, so a request that already carries API-TOKEN is
        // sent with two such headers.
        chain.proceed(request)
      })

      //set user-agent interceptor
      clientBuilder.addInterceptor(Interceptor { chain ->
        val request = chain.request().newBuilder()
          .addHeader("User-Agent", AppUtils.userAgent())
          .build()

        chain.proceed(request)
      })

      val httpClient = clientBuilder.build()
      // The adapter is registered for java.util.Date, so every Date field in the model classes is
      // parsed by JsonDateDeserializer instead of Gson's default date handling.
      val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDateDeserializer())
        .create()

      // The endpoint is read once, when the adapter is built. Changing api.url afterwards has no
      // effect until apiInterface is reset to null.
      val retrofit: RestAdapter = RestAdapter.Builder()
        .setEndpoint(endpoint())
        .setClient(Ok3Client(httpClient))
        .setConverter(GsonConverter(gson))
        .build()
      // Retrofit builds a dynamic proxy whose methods turn the annotations of ForceApiInterface
      // into HTTP calls through the OkHttp client above.
      apiInterface = retrofit.create(ForceApiInterface::class.java)
    }
    return apiInterface!!
  }

  @JvmStatic
  fun getCookieJar(): PersistentCookieJar {
    if (cookieJar == null) {
      // SharedPrefsCookiePersistor writes cookies to SharedPreferences, so a session cookie from
      // login is still there after the app process restarts.
      cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(ForceApp.appContext))
    }
    return cookieJar!!
  }

  /**
   * Declared over Any but registered only for Date, so the value it returns is always a Date or
   * null.
   */
  class JsonDateDeserializer : JsonDeserializer<Any> {

    override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
    ): Any? {
      // A null result leaves the model's Date field null rather than failing the whole response.
      return parseDate(json)
    }

    companion object {

      /**
       * Formats are tried in this order and the first one that parses wins, so reordering them can
       * change which pattern and time zone apply to a given string.
       */
      val dateFormats = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd",
        "EEE MMM dd HH:mm:ss z yyyy",
        "HH:mm:ss",
        "MM/dd/yyyy hh:mm:ss aaa",
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS",
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'",
        "MMM d',' yyyy h:mm:ss a"
      )
    }

    fun parseDate(json: JsonElement?): Date? {
      // The literal "today", in any letter case, is never parsed and falls straight through to the
      // error log and a null result.
      if (json != null && !json.asString.equals("today", ignoreCase = true)) {
        for (format in dateFormats) {
          try {
            // A new SimpleDateFormat is made for each attempt, so no formatter instance is shared
            // between calls or threads.
            val dateFormat = SimpleDateFormat(format, Locale.US)
            // A date-only value stays in the device's default time zone, while every other pattern
            // is read as UTC. Example: "2021-03-04" is midnight local time, not midnight UTC.
            if (!format.equals("yyyy-MM-dd", ignoreCase = true)) {
              dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            }

            // Only ParseException moves on to the next format. Example: "2021-03-04T10:15:30"
            // fails the first pattern, which needs a zone after the seconds, and is returned by
            // the second pattern as 10:15:30 UTC.
            return dateFormat.parse(json.asString)
          } catch (e: ParseException) {
            // try the next format
          }

        }
      }
      // This is reached both when the input is null or "today" and when every pattern fails; the
      // log lists all supported patterns.
      Timber.e("Unparseable date: \"" + json?.asString + "\". Supported formats: \n" + Arrays.toString(dateFormats))
      return null
    }
  }

  /**
   * Each method returns a value rather than taking a Callback, so Retrofit 1 runs it synchronously
   * on the calling thread. On Android it must therefore run off the main thread, and transport or
   * HTTP errors surface as thrown RetrofitError.
   */
  interface ForceApiInterface {

    @POST("/api/logout")
    fun logout(): Logout?

    @POST("/api/accept_eula")
    fun acceptEula(@Body eula: String?): Boolean?

    @GET("/api/get_preferences")
    fun getPreferences(): Preferences?

    @GET("/api/get_patient")
    fun getPatient(): Patient?

    @GET("/api/cases/{caseId}/class-assignments/?is_due=true")
    fun listJointClassesV2(@Path("caseId") caseId: Int?): JointClassesV2?

    @POST("/api/viewed_resource_assignment")
    @FormUrlEncoded
    fun viewedResourceAssignment(@Field("id") id: Int?): Resource?

    @GET("/api/get_case")
    fun getCase(@Query("id") id: Int?): Case?

    @GET("/api/list-education-modules-due")
    fun listJointClassesV1(@Query("case_id") caseId: Int?): JointClassesV1?

    @GET("/api/list_assignments")
    fun listAssignments(
      @Query("case") caseId: Int?,
      @Query("viewable_assignments_only") onlyViewable: Boolean?
    ): Assignments?

    @GET("/api/mobile/patient/")
    fun getPatientMobile(): Patient?

    @GET("/api/mobile/get_feature_flags/")
    fun getFeatureFlags(): FeatureFlags?

    @GET("/api/get_todo_list")
    fun getTodoList(@Query("id") id: Int?): TodoList?

    @GET("/api/list_messages")
    fun listMessages(@Query("case_id") id: Int?, @Query("limit") limit: Int?): Messages

    /**
     * Sent as multipart form data: the video and image are uploaded as file parts next to the case
     * id and message body.
     */
    @Multipart
    @POST("/api/create_message")
    fun createMessage(
      @Part("video") video: TypedFile?, @Part("image") image: TypedFile?,
      @Part("case_id") caseId: Int?, @Part("body") body: String?): Message?

    @GET("/api/get_timeline_v2")
    fun getTimeline(@Query("id") id: Int?): Timeline?

    @POST("/api/login")
    @FormUrlEncoded
    fun login(
      @Field("username") username: String?,
      @Field("password") password: String?,
      @Field("register_login") registerLogin: Boolean?): Login?

    @POST("/api/mark_exercises_done")
    @FormUrlEncoded
    fun markExercisesDone(
      @Field("id") id: Int?, @Field("completed") completed: String?,
      @Field("incompleted") incompleted: String?): com.evnetor.android.model.mark_exercises_done.Compliance?

    @POST("/api/mark_notifications_read")
    @FormUrlEncoded
    fun markNotificationsRead(
      @Field("case_id") caseId: Int?,
      @Field("category") category: Int?): Notifications?

    @GET("/api/get_identity_provider")
    fun getIdentityProvider(@Query("email") email: String?): IdentityProvider?

    @GET("/api/get_case_compliance_data")
    fun getCaseComplianceData(
      @Query("id") caseId: Int?, @Query("excludes") excludes: String?
    ): Compliance?

    @POST("/api/register_goal")
    @FormUrlEncoded
    fun registerGoal(
      @Field("id") id: Int?,
      @Field("goal_text") goalText: String?): Boolean?

    @POST("/api/register_nps")
    @FormUrlEncoded
    fun registerNps(
      @Field("id") id: Int?, @Field("score") score: Int?,
      @Field("comment") comment: String?): Boolean?

    @POST("/api/create_pain_trigger_new")
    @FormUrlEncoded
    fun createPainTriggerNew(
      @Field("id") id: Int?, @Field("duration") duration: Int?,
      @Field("dosage") dosage: Int?, @Field("activity") activity: Int?): PainTrigger?

    @POST("/api/create_pain_trigger")
    @FormUrlEncoded
    fun createPainTrigger(
      @Field("id") id: Int?, @Field("duration") duration: Int?,
      @Field("dosage") dosage: Int?, @Field("activity") activity: Int?,
      @Field("remark") remark: String?): Boolean?

    @POST("/api/create_infection_trigger")
    @FormUrlEncoded
    fun createInfectionTrigger(
      @Field("id") id: Int?, @Field("fluid") fluid: Int?,
      @Field("color") color: Int?, @Field("amount") amount: Int?): Boolean?

    @POST("/api/register_temperature")
    @FormUrlEncoded
    fun registerTemperature(
      @Field("id") id: Int?,
      @Field("temperature") temperature: Double): com.evnetor.android.model.register_temperature.Compliance?

    @POST("/api/update_health_data")
    @FormUrlEncoded
    fun updateHealthData(@Field("steps") steps: String?): Boolean?

    @POST("/api/register_rom_knee_extension")
    @FormUrlEncoded
    fun registerRomKneeExtension(
      @Field("id") id: Int?,
      @Field("rom_knee_extension") romKneeExtension: String?):
        com.evnetor.android.model.register_rom_knee_extension.Compliance?

    @POST("/api/register_rom_shoulder_flexion")
    @FormUrlEncoded
    fun registerRomShoulderFlexion(
      @Field("id") id: Int?,
      @Field("rom_shoulder_flexion") romShoulderFlexion: String?):
        com.evnetor.android.model.register_rom_shoulder_flexion.Compliance?

    @POST("/api/register_rom_knee_flexion")
    @FormUrlEncoded
    fun registerRomKneeFlexion(
      @Field("id") id: Int?,
      @Field("rom_knee_flexion") romKneeFlexion: String?):
        com.evnetor.android.model.register_rom_knee_flexion.Compliance?

    @POST("/api/register_pain_level")
    @FormUrlEncoded
    fun registerPainLevel(
      @Field("id") id: Int?,
      @Field("pain_level") painLevel: Int?): com.evnetor.android.model.register_pain_level.Compliance?

    @POST("/api/register_mobile_id")
    @FormUrlEncoded
    fun registerMobileId(@Field("key") key: String?, @Field("value") value: String?): Boolean?

    @POST("/api/viewed_prescription")
    @FormUrlEncoded
    fun viewedPrescription(@Field("id") id: Int?): Boolean?

    @POST("/api/change_password")
    @FormUrlEncoded
    fun changePassword(@Field("old_password") oldPassword: String?, @Field("new_password") newPassword: String?):
        ChangePassword?
  }
}
