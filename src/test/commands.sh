# Drives the built plugin on the stand-in proxy (stubs/StubProxy.java); run by the README's build-and-test command.
pass=0 fail=0
run() {
	printf '%s\n' "$@" | java -cp "$(cat target/cp.txt)" stubs/StubProxy.java target Alice=staffchat.use,privatemsg.use Bob=privatemsg.use Carol=staffchat.use Dave 2>&1 | sed 's/§.//g' > target/out.txt
}
check() {
	if [ "$1" = "$2" ]; then pass=$((pass+1)); else fail=$((fail+1)); echo "FAIL: $3"; fi
}
has() { check "$(grep -cF -- "$1" target/out.txt)" 1 "one line with: $1"; }
lacks() { check "$(grep -cF -- "$1" target/out.txt)" 0 "no line with: $1"; }

#first start
rm -rf target/StaffChat
run 'Alice sc hello' 'console sc from console' 'Dave sc hi' 'Carol sc' \
	'Alice msg Bob hi there' 'console msg Bob psst' 'Alice msg' 'Bob msg Zed hi' 'Alice msg Bob' 'Dave msg Bob hi' \
	'tab Alice msg ' 'tab Alice msg Bob ' 'tab Dave msg A'
check "$(ls target/StaffChat)" config.yml "default config.yml written"
has '[Alice] [Staff] Alice: hello'
has '[Carol] [Staff] Alice: hello'
lacks '[Bob] [Staff]'
lacks '[Dave] [Staff] Alice'
has 'INFO: [StaffChat] [Staff] Alice: hello'
has '[Alice] [Staff] console: from console'
has '[Dave] [Staff] You do not have permission to use the staff chat.'
has '[Carol] [Staff] Please enter a message.'
has '[Alice] To Bob: hi there'
has '[Bob] From Alice: hi there'
has 'INFO: [StaffChat] Alice -> Bob: hi there'
has '[Bob] From console: psst'
lacks 'console -> Bob'
has '[Alice] [Msg] Please enter the name of an online player.'
has '[Bob] [Msg] Please enter the name of an online player.'
has '[Alice] [Msg] Please enter a message for Bob.'
has '[Dave] [Msg] You do not have permission to send private messages.'
has '[Alice] [Bob, Alice, Carol, Dave]'
has '[Alice] []'
has '[Dave] []'
lacks 'internal error'

#second start keeps the edited config
sed -i 's/^msg-enabled: true/msg-enabled: false/; s/^show-messages-in-console: true/show-messages-in-console: false/' target/StaffChat/config.yml
run 'Alice sc again' 'Alice msg Bob hi' 'tab Alice msg '
has '[Carol] [Staff] Alice: again'
lacks 'INFO: [StaffChat]'
lacks 'Bob'
has '[Alice] []'
lacks 'internal error'
rm -rf target/StaffChat

echo "$pass passed, $fail failed"
[ "$fail" = 0 ]
