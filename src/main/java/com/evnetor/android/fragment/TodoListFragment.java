package com.evnetor.android.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.HealthProfileActivity;
import com.evnetor.android.activity.JointClassActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.OutcomeActivity;
import com.evnetor.android.activity.PainTileNewActivity;
import com.evnetor.android.activity.ResourcePagedActivity;
import com.evnetor.android.activity.ResourceV2Activity;
import com.evnetor.android.activity.RomKneeExtensionTileActivity;
import com.evnetor.android.activity.RomKneeFlexionTileActivity;
import com.evnetor.android.activity.RomShoulderFlexionTileActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.activity.TemperatureTileActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Assignment;
import com.evnetor.android.model.get_case.Prescription;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_patient.Patient;
import com.evnetor.android.model.get_todo_list.TodoList;
import com.evnetor.android.model.get_todo_list.TodoListItem;
import com.evnetor.android.view.AvatarView;

import app.common.ui.util.AvatarTransform;
import com.evnetor.android.util.AppUtils;
import app.ui.listeners2.NoOpClickListener;
import app.ui.listeners2.TodoAnimatorListener;
import app.ui.listeners2.VideosNavigationListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Home-position fragment whose public fields hold the ForceApp data read when the view is built
 * and the progress-row views the adapter binds, which the click handler and the animations reuse
 * later.
 */
public class TodoListFragment extends BaseFragment {
    public View rootView;
    public MainActivity mainActivity;

    public NavigationDrawerFragment.NavigationDrawerCallbacks drawerCallbacks;

    public TodoList todoList;
    public TodoListAdapter adapter;

    public List<Prescription> prescriptions;
    public Case currentCase;
    public Patient patient;

    /**
     * Swapped by showProgress; both stay null if onCreateView went to the splash screen before
     * looking them up.
     */
    public View progressView;
    public View contentView;

    public LoadTodoListTask loadTask;
    public MarkExercisesTask markExercisesTask;
    public ViewedAssignmentTask viewedAssignmentTask;

    /**
     * Set only when the adapter binds row 1, so the click handler animates whichever progress-row
     * views were bound last.
     */
    public TextView percentageText;
    public FrameLayout progressBarBack;
    public RelativeLayout progressBar;

    // Animates the completion percentage from start to end over the given duration.
    public static void animatePercentage(TodoListFragment fragment, Integer start, Integer end, Integer duration) {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setObjectValues(start, end);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(new TodoAnimatorListener(fragment));
        colorAnimation.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_todolist, container, false);
        ButterKnife.bind(this, rootView);

        try {
            // The host must be a MainActivity; onAttach makes the same cast before this runs.
            mainActivity = (MainActivity) getActivity();

            currentCase = ForceApp.getCase();
            patient = ForceApp.getPatient();
            prescriptions = ForceApp.getActivePrescriptions();
            // A missing list is treated as a data error, so the catch block below restarts at the
            // splash screen and adapter stays null, which onStart checks.
            if (ForceApp.todoList != null) {
                todoList = ForceApp.todoList;
            } else {
                throw new ForceDataException("Error accessing getTodoList()");
            }

            ListView listView = (ListView) rootView.findViewById(R.id.todolist_listview);
            // The adapter inflates rows with the base activity as its context.
            adapter = new TodoListAdapter(getBaseActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows 0 and 1 are the header and progress rows, so position 2 maps to list
                    // index 0; the adapter also disables those two rows, so taps on them do not
                    // normally reach here.
                    if (position >= 2) {
                        final TodoListItem item = todoList.getTodoListItems().get(position - 2);
                        // The row's toggle shows the completion state getView drew, so an
                        // unchecked toggle means the item is not done yet.
                        final ToggleButton button = (ToggleButton) view.findViewById(R.id.listitem_check);
                        switch (item.getType()) {
                            // Type 0 opens the outcome activity only while the item is unchecked;
                            // a completed item does nothing.
                            case 0: {
                                if (!button.isChecked()) {
                                    Intent intent = new Intent(mainActivity, OutcomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 1: {
                                // ForceApp.statusCode is set to 1 before VideosFragment replaces
                                // this fragment in the container; the transaction is not added to
                                // the back stack.
                                ForceApp.statusCode = 1;
                                FragmentManager fm = getBaseActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.container, new VideosFragment());
                                ft.commit();
                                break;
                            }
                            case 2: {
                                // v2 RECOVERY RESOURCE Video
                                if (currentCase.getProtocol().getVersion() != null && currentCase.getProtocol().getVersion() == 2) {
                                    Intent intent = new Intent(getBaseActivity(), ResourceV2Activity.class);
                                    intent.putExtra("url", item.getExtra().getUrl());
                                    startActivity(intent);
                                } else {
                                    ArrayList<Assignment> assignments = new ArrayList<>();
                                    // If the fetch fails, the list stays empty and
                                    // targetAssignment stays a new Assignment whose id is passed
                                    // on unchanged; otherwise the first assignment whose name
                                    // equals the item name wins.
                                    try {
                                        assignments = ForceApp.getWistiaAssignments();
                                    } catch (ForceDataException e) {
                                        e.printStackTrace();
                                    }

                                    Assignment targetAssignment = new Assignment();
                                    for (Assignment assignment : assignments) {
                                        if (assignment.getName().equals(item.getName())) {
                                            targetAssignment = assignment;
                                            break;
                                        }
                                    }
                                    Intent intent = new Intent(getBaseActivity(), ResourcePagedActivity.class);
                                    intent.putExtra("videoId", targetAssignment.getId());
                                    // The whole list goes along with the chosen id so the paged
                                    // activity can move between assignments.
                                    intent.putParcelableArrayListExtra("assignments", assignments);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 3: {
                                // v2 RECOVERY RESOURCE PDF
                                if (currentCase.getProtocol().getVersion() != null && currentCase.getProtocol().getVersion() == 2) {
                                    Intent intent = new Intent(getBaseActivity(), ResourceV2Activity.class);
                                    intent.putExtra("url", item.getExtra().getUrl());
                                    startActivity(intent);
                                } else {
                                    List<Assignment> assignments = new ArrayList<>();
                                    try {
                                        // Same lookup as the video case but over all assignments,
                                        // and here null means no match, which is logged below
                                        // instead of opening anything.
                                        assignments = ForceApp.getAssignments();
                                    } catch (ForceDataException e) {
                                        e.printStackTrace();
                                    }

                                    Assignment targetAssignment = null;
                                    for (Assignment assignment : assignments) {
                                        if (assignment.getName().equals(item.getName())) {
                                            targetAssignment = assignment;
                                            break;
                                        }
                                    }


                                    if (targetAssignment != null) {
                                        // A first view marks the row locally at once: checked,
                                        // green, a server call to record the view, then the
                                        // percentage and bar animations; the task later redraws
                                        // from the server's list.
                                        if (!button.isChecked()) {
                                            button.setChecked(true);
                                            button.setTextColor(getActivity().getColor(R.color.color_green));
                                            viewedAssignmentTask = new ViewedAssignmentTask(targetAssignment.getId());
                                            viewedAssignmentTask.execute((Void) null);

                                            int percentage = todoList.getPercentage();
                                            // Each item is worth an equal rounded share: with 7
                                            // items 100/7 is 14.28, rounded to 14, so 40 becomes
                                            // 54, and min keeps 95 plus 14 at 100.
                                            int percentageIncrease = Math.round(100f / todoList.getTodoListItems().size());
                                            int newPercentage = Math.min(percentage + percentageIncrease, 100);

                                            animatePercentage(TodoListFragment.this, percentage, newPercentage, 1000);
                                            int fullWidth = progressBarBack.getLayoutParams().width;
                                            // The bar's target is that share of the back bar's
                                            // layout width: 54 percent of 300 px is 162.
                                            ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, Math.round((newPercentage / 100f) * (float) fullWidth));
                                            anim.setDuration(1000);
                                            progressBar.startAnimation(anim);
                                        }

                                        // Builds a Custom Tabs VIEW intent by hand: putting the
                                        // session key, even with a null binder, asks a supporting
                                        // browser for a custom tab, with the page title shown and
                                        // the app's toolbar colors.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);

                                        Bundle extras = new Bundle();
                                        extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
                                        intent.putExtras(extras);

                                        intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.SHOW_PAGE_TITLE);
                                        intent.putExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR,
                                                getContext().getColor(R.color.primary)
                                        );
                                        intent.putExtra(CustomTabsIntent.EXTRA_SECONDARY_TOOLBAR_COLOR, getContext().getColor(R.color.primary_dark));
                                        intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true);
                                        Context context = TodoListFragment.this.getContext();
                                        // The PDF address is encoded with AppUtils.encode because
                                        // it is carried as a query parameter of the viewer URL.
                                        intent.setData(Uri.parse("http://docs.google.com/gview?embedded=true&url=" +
                                                AppUtils.encode(targetAssignment.getPdf())));
                                        context.startActivity(intent, null);
                                    } else {
                                        // With no matching assignment nothing opens; the item name
                                        // is only written to the Crashlytics log.
                                        ForceApp.crashlytics.log(String.format("E/TAG: No assignment found with name %s", item.getName()));
                                    }
                                }
                                break;
                            }
                            case 4: {
                                // Type 4 (exercises) completes in place without leaving the
                                // screen; MarkExercisesTask reports every active prescription as
                                // done, and an already checked row does nothing.
                                if (!button.isChecked()) {
                                    button.setChecked(true);
                                    button.setTextColor(getActivity().getColor(R.color.color_green));
                                    markExercisesTask = new MarkExercisesTask();
                                    markExercisesTask.execute((Void) null);

                                    // Same equal-share arithmetic and bar animation as the PDF
                                    // case.
                                    int percentage = todoList.getPercentage();
                                    int percentageIncrease = Math.round(100f / todoList.getTodoListItems().size());
                                    int newPercentage = Math.min(percentage + percentageIncrease, 100);

                                    animatePercentage(TodoListFragment.this, percentage, newPercentage, 1000);

                                    int fullWidth = progressBarBack.getLayoutParams().width;
                                    ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, Math.round((newPercentage / 100f) * (float) fullWidth));
                                    anim.setDuration(1000);
                                    progressBar.startAnimation(anim);
                                }
                                break;
                            }
                            case 5: {
                                // track activity - pain tile
                                if (!button.isChecked()) {
                                    // Opens the pain tile only while unchecked; unlike the
                                    // range-of-motion and temperature tiles it leaves
                                    // ForceApp.mainRedirect unchanged.
                                    Intent intent = new Intent(getBaseActivity(), PainTileNewActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 6:
                            case 7: {
                                // not available in the app
                                AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.CustomAlertDialogStyleDark);
                                builder.setMessage("Please log in at careportal.example on your computer to complete this To-Do List item.");
                                builder.setPositiveButton(R.string.action_ok, NoOpClickListener.instance);
                                builder.show();
                                break;
                            }
                            case 8: {
                                // track activity - knee extension
                                if (!button.isChecked()) {
                                    // ForceApp.mainRedirect is set to true before this tile opens,
                                    // as for types 9, 10 and 12.
                                    ForceApp.mainRedirect = true;
                                    Intent intent = new Intent(getBaseActivity(), RomKneeExtensionTileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 9: {
                                // track activity - knee flexion
                                if (!button.isChecked()) {
                                    ForceApp.mainRedirect = true;
                                    Intent intent = new Intent(getBaseActivity(), RomKneeFlexionTileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 10: {
                                // track activity - temperature
                                if (!button.isChecked()) {
                                    ForceApp.mainRedirect = true;
                                    Intent intent = new Intent(getBaseActivity(), TemperatureTileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 11: {
                                // track activity - health profile
                                if (!button.isChecked()) {
                                    // Health profile opens like the other tracking tiles but does
                                    // not set ForceApp.mainRedirect.
                                    Intent intent = new Intent(mainActivity, HealthProfileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 12: {
                                // track activity - shoulder flexion
                                if (!button.isChecked()) {
                                    ForceApp.mainRedirect = true;
                                    Intent intent = new Intent(getBaseActivity(), RomShoulderFlexionTileActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                break;
                            }
                            case 13: {
                                // recovery resource joint class
                                Intent intent = new Intent(mainActivity, JointClassActivity.class);
                                intent.putExtra("url", item.getExtra().getUrl());
                                startActivity(intent);
                                break;
                            }
                            default: {
                                // Unknown types ignore the tap.
                                break;
                            }
                        }
                    }
                }
            });
            // These two views are looked up last; showProgress needs them, and onStart creates the
            // task that calls it only when the adapter, and so these views, were set.
            contentView = rootView.findViewById(R.id.todolist);
            progressView = rootView.findViewById(R.id.progress);
        } catch (ForceDataException e) {
            Timber.e(e);
            // On missing data the user goes to the splash screen with CLEAR_TOP and the host
            // activity finishes, so this fragment's view is not used further.
            Intent intent = new Intent(getBaseActivity(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitleForPosition(getResources().getInteger(R.integer.navigation_drawer_home_position));
        try {
            drawerCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the host that lacks NavigationDrawerCallbacks.
            throw new ClassCastException(context.toString()
                    + " must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without the shared list the view was not built, and the app is going back to the splash
        // screen.
        if (adapter == null) return;
        // A new task on every start refreshes the list each time the fragment becomes visible; its
        // constructor shows the progress view at once on the calling thread.
        loadTask = new LoadTodoListTask();
        loadTask.execute((Void) null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class TodoListAdapter extends BaseAdapter {
        public Context context;
        public final TodoListFragment todoListFragment = TodoListFragment.this;

        public TodoListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Two fixed rows plus one per item, so an empty list still shows the greeting and
            // progress rows.
            return todoList.getTodoListItems().size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabled rows do not fire onItemClick, which keeps the header and progress rows out
            // of the click handler.
            if (position == 0 || position == 1) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (position == 0) {
                view = inflater.inflate(R.layout.list_item_todolist_1, parent, false);
                AvatarView avatar = (AvatarView) view.findViewById(R.id.avatar);

                int avatarHeight = Math.round(avatar.getLayoutParams().height);
                int avatarWidth = Math.round(avatar.getLayoutParams().width);
                // The avatar is the first provider's image, resized to the avatar's layout size,
                // with a default circle while it loads and AvatarTransform applied to the result.
                RequestCreator builder = Picasso.get().load(currentCase.getProviderList().get(0).getAvatarUrl());
                builder.resize(avatarWidth, avatarHeight);
                builder.placeholder(R.drawable.default_avatar_circle);
                builder.transform(new AvatarTransform());
                builder.into(avatar.getAvatarImage(), null);

                String welcomeText = "";
                String glyphIcon = "";
                int glyphColor;
                Calendar c = Calendar.getInstance();
                int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

                // Hours 0 to 11 give morning, 12 to 17 afternoon and 18 to 23 evening, so 17:30
                // has hour 17 and reads afternoon; all three use gold, and only evening uses the
                // moon glyph.
                if (timeOfDay < 12) {
                    welcomeText = "Good Morning, " + patient.getFirstName() + "!";
                    glyphIcon = getResources().getString(R.string.glyphicon_sun);
                    glyphColor = getActivity().getColor(R.color.color_gold);
                } else if (timeOfDay < 18) {
                    welcomeText = "Good Afternoon, " + patient.getFirstName() + "!";
                    glyphIcon = getResources().getString(R.string.glyphicon_sun);
                    glyphColor = getActivity().getColor(R.color.color_gold);
                } else {
                    welcomeText = "Good Evening, " + patient.getFirstName() + "!";
                    glyphIcon = getResources().getString(R.string.glyphicon_moon);
                    glyphColor = getActivity().getColor(R.color.color_gold);
                }

                String dateString = "";
                // A pending case shows a pending note instead of a date; otherwise the start date
                // is reformatted from yyyy-MM-dd into a short month, day and year form.
                if (currentCase.getPending()) {
                    dateString = currentCase.getProcedure().getName() + " -- Surgery Date Pending";
                } else {
                    dateString = currentCase.getProcedure().getName()
                            + " on "
                            + AppUtils.reformatDate(currentCase.getStartDate(), "yyyy-MM-dd", "MMM d, yyyy");
                }
                TextView welcomeView = (TextView) view.findViewById(R.id.listitem_patient_name);
                welcomeView.setText(welcomeText);

                TextView procedureDateView = (TextView) view.findViewById(R.id.listitem_proc_date);
                procedureDateView.setText(dateString);

                TextView glyphView = (TextView) view.findViewById(R.id.listitem_patient_glyph);
                // The glyph font is loaded from the asset named by the glyphicons_file string on
                // every bind of this row.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                        getResources().getString(R.string.glyphicons_file));
                glyphView.setTypeface(tf);
                glyphView.setText(glyphIcon);
                glyphView.setTextColor(glyphColor);
            } else if (position == 1) {
                view = inflater.inflate(R.layout.list_item_todolist_2, parent, false);
                // Stores the progress-row views in the fragment fields so the click handler can
                // animate them after a tap.
                percentageText = (TextView) view.findViewById(R.id.todolist_item_percentage);
                percentageText.setText(todoList.getPercentage().toString());

                progressBarBack = (FrameLayout) view.findViewById(R.id.todolist_item_progress_bar_back);
                progressBar = (RelativeLayout) view.findViewById(R.id.todolist_item_progress_bar);
                int fullWidth = progressBarBack.getLayoutParams().width;
                // Bar width is the percentage of the back bar's layout width; dividing by 100f
                // keeps the fraction, so 25 percent of 400 is 100, where integer division would
                // give 0.
                progressBar.getLayoutParams().width = Math.round(todoList.getPercentage() / 100f * fullWidth);
            } else {
                view = inflater.inflate(R.layout.list_item_todolist, parent, false);
                TodoListItem item = todoList.getTodoListItems().get(position - 2);

                TextView nameView = (TextView) view.findViewById(R.id.listitem_name);
                nameView.setText(item.getName());
                TextView statusView = (TextView) view.findViewById(R.id.listitem_status);
                statusView.setText(item.getSubtext());

                // The toggle only shows state: it is neither clickable nor focusable, so the whole
                // row keeps receiving taps and onItemClick fires.
                ToggleButton button = (ToggleButton) view.findViewById(R.id.listitem_check);
                button.setClickable(false);
                button.setFocusable(false);
                Typeface tf = Typeface.createFromAsset(getBaseActivity().getAssets(),
                        getResources().getString(R.string.glyphicons_file));
                button.setTypeface(tf);
                button.setTextOn(getResources().getString(R.string.glyphicon_checked));
                button.setTextOff(getResources().getString(R.string.glyphicon_unchecked));

                // isCompleted is a Boolean that may be null; null is treated as not completed and
                // drawn gray.
                if (item.isCompleted() != null && item.isCompleted()) {
                    button.setChecked(true);
                    button.setTextColor(getActivity().getColor(R.color.color_green));
                } else {
                    button.setChecked(false);
                    button.setTextColor(getActivity().getColor(R.color.color_gray));
                }

                switch (item.getType()) {
                    case 0:
                        // Only incomplete type 0 items that carry both a due and an expire date
                        // are checked for a warning.
                        if (!Boolean.TRUE.equals(item.isCompleted()) && item.getExtra() != null && item.getExtra().getDueDate() != null && item.getExtra().getExpireDate() != null) {
                            Date now = new Date();
                            Date dueDate = item.getExtra().getDueDate();
                            Calendar c = Calendar.getInstance();
                            c.setTime(item.getExtra().getExpireDate());
                            // Expiry is moved to the last second of its day, so the item stays
                            // current for that whole day.
                            c.set(Calendar.HOUR_OF_DAY, 23);
                            c.set(Calendar.MINUTE, 59);
                            c.set(Calendar.SECOND, 59);
                            Date expirationDate = c.getTime();
                            // diff is negative before expiry, and TimeUnit.convert truncates
                            // toward zero: 3 days 5 hours left gives -3 and shows the warning,
                            // while 12 hours left gives 0 and fails the check below.
                            long diff = now.getTime() - expirationDate.getTime();
                            long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                            RelativeLayout warningView = (RelativeLayout) view.findViewById(R.id.listitem_warning);
                            // The warning shows only once the due date has passed, before expiry,
                            // and when 1 to 8 whole days remain.
                            if (now.after(dueDate) && now.before(expirationDate) && diffDays >= -8 && diffDays < 0) {
                                warningView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    case 1: // videos
                    case 2: // recovery resource video
                    case 5: // track activity - pain tile
                    case 8: // track activity - knee extension
                    case 9: // track activity - knee flexion
                    case 10: // track activity - temperature
                    case 11: // track activity - health profile
                    case 12: // track activity - shoulder flexion
                    case 13: // recovery resource joint class
                        // Navigation types keep their check display but the toggle is disabled;
                        // the tap itself is handled by onItemClick.
                        button.setEnabled(false);
                        break;

                    // PDFs
                    case 3: // recovery resource pdf
                    {
                        button.setEnabled(false);
                        // PDF rows replace the server subtext with the view_pdf string.
                        statusView.setText(getResources().getString(R.string.view_pdf));
                        break;
                    }

                    // Exercises
                    case 4:
                        // Exercise rows show an extra view area whose clicks go to a
                        // VideosNavigationListener given this adapter, separate from the row tap
                        // that marks exercises done.
                        RelativeLayout viewVideosLayout = (RelativeLayout) view.findViewById(R.id.listitem_view);
                        viewVideosLayout.setVisibility(View.VISIBLE);
                        viewVideosLayout.setOnClickListener(new VideosNavigationListener(this));
                        break;

                    default: {
                        // Types 6, 7 and any other type end here, disabled and labeled as not
                        // available on mobile.
                        button.setEnabled(false);
                        statusView.setText("Not Available on mobile");
                    }
                }
            }
            return view;
        }
    }


    public class ViewedAssignmentTask extends AsyncTask<Void, Void, Boolean> {
        public int assignmentId;

        public ViewedAssignmentTask(int assignmentId) {
            this.assignmentId = assignmentId;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            Boolean returnValue = true;
            try {
                ApiClient.getApiInterface().viewedResourceAssignment(assignmentId);
                // The list is fetched again so the completion state and percentage come from the
                // server. It is sorted as LoadTodoListTask sorts it, and onPostExecute hands it to
                // the adapter on the main thread, so the rows shown and the rows a tap reads stay
                // the same.
                TodoList todoList = ApiClient.getApiInterface().getTodoList(ForceApp.getCase().getId());
                ForceApp.todoList = todoList;
                sort(todoList);
            } catch (Exception e) {
                Timber.e(e);
                returnValue = false;
            }
            return returnValue;
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // The task can finish after the fragment is detached; isAdded guards the field swap
            // and adapter refresh so a detached fragment is left alone.
            if (TodoListFragment.this.isAdded()) {
                todoList = ForceApp.todoList;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends every active prescription as completed, then refreshes the case compliance data and
     * the to-do list into ForceApp before the main-thread redraw.
     */
    public class MarkExercisesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            Boolean returnValue = false;
            try {
                StringBuilder completedIds = new StringBuilder();
                for (Prescription p : prescriptions) {
                    completedIds.append(p.getId()).append(",");
                }
                // Strips the trailing comma: ids 3, 7 and 9 build "3,7,9," and become "3,7,9"; no
                // prescriptions give an empty string.
                completedIds = new StringBuilder(completedIds.toString().replaceAll(",$", ""));
                // No prescription is sent as incomplete.
                String incompletedIds = "";

                ApiClient.getApiInterface().markExercisesDone(ForceApp.getCase().getId(), completedIds.toString(), incompletedIds);
                // Compliance data, with the excludes string from resources, is stored in ForceApp
                // for use elsewhere in the app.
                ForceApp.compliance = ApiClient.getApiInterface().getCaseComplianceData(ForceApp.getCase().getId(),
                        getResources().getString(R.string.get_case_compliance_data_excludes));
                TodoList todoList = ApiClient.getApiInterface().getTodoList(ForceApp.getCase().getId());
                ForceApp.todoList = todoList;
                sort(todoList);
                returnValue = true;
            } catch (Exception e) {
                Timber.e(e);
            }
            return returnValue;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // Same detached-fragment guard as ViewedAssignmentTask; the result value does not
            // change what is redrawn.
            if (TodoListFragment.this.isAdded()) {
                todoList = ForceApp.todoList;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancelled() {
        }
    }

    public class LoadTodoListTask extends AsyncTask<Void, Void, Boolean> {

        public LoadTodoListTask() {
            // Runs in the constructor, so the task must be built on the main thread after
            // onCreateView has set progressView and contentView.
            showProgress(true);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            Boolean returnValue = false;
            try {
                Integer caseId = ForceApp.getCase().getId();
                // The list is fetched by the cached case's id, stored in ForceApp, then sorted for
                // display.
                TodoList todoList = ApiClient.getApiInterface().getTodoList(caseId);
                ForceApp.todoList = todoList;
                sort(todoList);
                returnValue = true;
            } catch (Exception e) {
                Timber.e(e);
                // Failure also returns true, so onPostExecute still hides the progress and redraws
                // with whatever list ForceApp already holds.
                returnValue = true;
            }
            return returnValue;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(final Boolean success) {
            // success is always true here, so the check rests on isAdded; a detached fragment
            // keeps its progress view showing.
            if (TodoListFragment.this.isAdded() && success) {
                showProgress(false);
                todoList = ForceApp.todoList;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * Collections.sort is stable, so the second sort by completion keeps the first sort's order
     * inside each completion group; the result is grouped by completion and ordered by sort order
     * within each group, and swapping the two calls would undo the grouping.
     */
    public static void sort(TodoList todoList) {
        Collections.sort(todoList.getTodoListItems(), new TodoListItem.SortOrderComparator());
        Collections.sort(todoList.getTodoListItems(), new TodoListItem.IsCompleteComparator());
    }

    /**
     * Shows the progress UI and hides the content, or the other way round.
     */
    public void showProgress(final boolean show) {
        // Both views must be non-null; onStart's adapter check keeps this from running after
        // onCreateView went to the splash screen.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        contentView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    // Animates a view's width from its current width to the target width.
    public class ProgressBarAnimation extends Animation {
        public int startWidth = 0;
        public int targetWidth = 0;
        public View progressView = null;

        public ProgressBarAnimation(View progressView, int targetWidth) {
            this.progressView = progressView;
            this.targetWidth = targetWidth;
            // Start width is read when the animation is built, so the bar grows from its drawn
            // width, not from zero.
            this.startWidth = progressView.getWidth();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear step between start and target: from 100 to 162 at interpolated time 0.5 gives
            // 131.
            int newWidth = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);
            progressView.getLayoutParams().width = newWidth;
            // Changing LayoutParams alone does not remeasure, so a layout pass is requested on
            // every frame.
            progressView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // True tells the framework this animation changes the view's bounds, not only its
            // drawing.
            return true;
        }
    }
}
